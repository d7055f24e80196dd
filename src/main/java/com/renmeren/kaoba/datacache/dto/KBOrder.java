/*
 * Serializable holder pairing a KBUser with an order number, a time and a score; toString lists
 * all four, embedding the user's own toString.
 */
package com.renmeren.kaoba.datacache.dto;

import java.io.Serializable;

public class KBOrder implements Serializable {
    public KBUser user;
    public int order;
    public int time;
    public double score;

    @Override
    public String toString() {
        return "KBOrder{" +
                "user=" + user +
                ", order=" + order +
                ", time=" + time +
                ", score=" + score +
                '}';
    }
}
