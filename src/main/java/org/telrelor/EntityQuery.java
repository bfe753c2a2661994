package org.telrelor;

/**
 * An entity used as a search key: its name is the part of a text between a
 * start and an end offset.
 */
public class EntityQuery extends Entity
{
  private String text;
  private int start;
  private int end;

  public EntityQuery()
  {
    super(null, 0);
  }

  public void setText(final String text)
  {
    this.text = text;
  }

  public void setStart(final int start)
  {
    this.start = start;
  }

  public void setEnd(final int end)
  {
    this.end = end;
  }

  public String getName()
  {
    return text.substring(start, end);
  }
}
