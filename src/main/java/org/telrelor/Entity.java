package org.telrelor;

import org.c.util.ItemComparer;

/**
 * An HTML character entity: its name and the character code it stands for.
 * Entities are ordered by name, case-sensitively.
 */
public class Entity implements ItemComparer
{
  private final String name;
  private final int code;

  public Entity(final String name, final int code)
  {
    this.name = name;
    this.code = code;
  }

  public String getName()
  {
    return name;
  }

  public int getCode()
  {
    return code;
  }

  public int compare(final Object o)
  {
    return getName().compareTo(((Entity) o).getName());
  }
}
