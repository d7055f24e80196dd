package com.dratera.lib;

public final class R
{
}
