/*
 * Fills one ZHLink through chained addLink calls. build returns that same instance, so later
 * addLink calls still change it.
 */
package com.dratera.lib.util.text;

public class ZHLinkBuilder
{
	private final ZHLink link = new ZHLink();

	public ZHLinkBuilder addLink(String text, int id, SpanCreator creator)
	{
		link.texts.add(text);
		link.ids.add(id);
		link.creators.add(creator);
		return this;
	}

	public ZHLink build()
	{
		return link;
	}
}
