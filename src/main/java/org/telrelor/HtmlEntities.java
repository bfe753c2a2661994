package org.telrelor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import org.c.util.Sorter;

/**
 * Common utility methods for translating HTML entities.
 */
public class HtmlEntities
{
  /** When set, streams are decoded line by line and line ends are copied verbatim. */
  public static boolean trimLineEnds = false;

  /** When set, numeric references are written in hexadecimal. */
  public static boolean hexOutput = false;

  /** Strings that have been encrypted in the class file. */
  private static String[] encodedStrings =
  {
    decryptString(prepareKey("")),
    decryptString(prepareKey("")),
    decryptString(prepareKey(""))
  };

  /**
   * This class is only methods - should never be instantiated.
   */
  private HtmlEntities()
  {
  }

  /**
   * Static and predefined collection of HTML entities. The static
   * initializer sorts it for the name lookups in
   * {@link #longestMatch(Entity)}.
   */
  protected static final Entity[] entities =
  {
    new Entity(decryptString(prepareKey("")), 160),
    new Entity(decryptString(prepareKey("")), 161),
    new Entity(decryptString(prepareKey("")), 162),
    new Entity(decryptString(prepareKey("")), 163),
    new Entity(decryptString(prepareKey("")), 164),
    new Entity(decryptString(prepareKey("")), 165),
    new Entity(decryptString(prepareKey("")), 166),
    new Entity(decryptString(prepareKey("")), 167),
    new Entity(decryptString(prepareKey("")), 168),
    new Entity(decryptString(prepareKey("")), 169),
    new Entity(decryptString(prepareKey("")), 170),
    new Entity(decryptString(prepareKey("")), 171),
    new Entity(decryptString(prepareKey("")), 172),
    new Entity(decryptString(prepareKey("")), 173),
    new Entity(decryptString(prepareKey("")), 174),
    new Entity(decryptString(prepareKey("")), 175),
    new Entity(decryptString(prepareKey("")), 176),
    new Entity(decryptString(prepareKey("")), 177),
    new Entity(decryptString(prepareKey("")), 178),
    new Entity(decryptString(prepareKey("")), 179),
    new Entity(decryptString(prepareKey("")), 180),
    new Entity(decryptString(prepareKey("")), 181),
    new Entity(decryptString(prepareKey("")), 182),
    new Entity(decryptString(prepareKey("")), 183),
    new Entity(decryptString(prepareKey("")), 184),
    new Entity(decryptString(prepareKey("")), 185),
    new Entity(decryptString(prepareKey("")), 186),
    new Entity(decryptString(prepareKey("")), 187),
    new Entity(decryptString(prepareKey("")), 188),
    new Entity(decryptString(prepareKey("")), 189),
    new Entity(decryptString(prepareKey("")), 190),
    new Entity(decryptString(prepareKey("")), 191),
    new Entity(decryptString(prepareKey("")), 192),
    new Entity(decryptString(prepareKey("")), 193),
    new Entity(decryptString(prepareKey("")), 194),
    new Entity(decryptString(prepareKey("")), 195),
    new Entity(decryptString(prepareKey("")), 196),
    new Entity(decryptString(prepareKey("")), 197),
    new Entity(decryptString(prepareKey("")), 198),
    new Entity(decryptString(prepareKey("")), 199),
    new Entity(decryptString(prepareKey("")), 200),
    new Entity(decryptString(prepareKey("")), 201),
    new Entity(decryptString(prepareKey("")), 202),
    new Entity(decryptString(prepareKey("")), 203),
    new Entity(decryptString(prepareKey("")), 204),
    new Entity(decryptString(prepareKey("")), 205),
    new Entity(decryptString(prepareKey("")), 206),
    new Entity(decryptString(prepareKey("")), 207),
    new Entity(decryptString(prepareKey("")), 208),
    new Entity(decryptString(prepareKey("")), 209),
    new Entity(decryptString(prepareKey("")), 210),
    new Entity(decryptString(prepareKey("")), 211),
    new Entity(decryptString(prepareKey("")), 212),
    new Entity(decryptString(prepareKey("")), 213),
    new Entity(decryptString(prepareKey("")), 214),
    new Entity(decryptString(prepareKey("")), 215),
    new Entity(decryptString(prepareKey("")), 216),
    new Entity(decryptString(prepareKey("")), 217),
    new Entity(decryptString(prepareKey("")), 218),
    new Entity(decryptString(prepareKey("")), 219),
    new Entity(decryptString(prepareKey("")), 220),
    new Entity(decryptString(prepareKey("")), 221),
    new Entity(decryptString(prepareKey("")), 222),
    new Entity(decryptString(prepareKey("")), 223),
    new Entity(decryptString(prepareKey("")), 224),
    new Entity(decryptString(prepareKey("")), 225),
    new Entity(decryptString(prepareKey("")), 226),
    new Entity(decryptString(prepareKey("")), 227),
    new Entity(decryptString(prepareKey("")), 228),
    new Entity(decryptString(prepareKey("")), 229),
    new Entity(decryptString(prepareKey("")), 230),
    new Entity(decryptString(prepareKey("")), 231),
    new Entity(decryptString(prepareKey("")), 232),
    new Entity(decryptString(prepareKey("")), 233),
    new Entity(decryptString(prepareKey("")), 234),
    new Entity(decryptString(prepareKey("")), 235),
    new Entity(decryptString(prepareKey("")), 236),
    new Entity(decryptString(prepareKey("")), 237),
    new Entity(decryptString(prepareKey("")), 238),
    new Entity(decryptString(prepareKey("")), 239),
    new Entity(decryptString(prepareKey("")), 240),
    new Entity(decryptString(prepareKey("")), 241),
    new Entity(decryptString(prepareKey("")), 242),
    new Entity(decryptString(prepareKey("")), 243),
    new Entity(decryptString(prepareKey("")), 244),
    new Entity(decryptString(prepareKey("")), 245),
    new Entity(decryptString(prepareKey("")), 246),
    new Entity(decryptString(prepareKey("")), 247),
    new Entity(decryptString(prepareKey("")), 248),
    new Entity(decryptString(prepareKey("")), 249),
    new Entity(decryptString(prepareKey("")), 250),
    new Entity(decryptString(prepareKey("")), 251),
    new Entity(decryptString(prepareKey("")), 252),
    new Entity(decryptString(prepareKey("")), 253),
    new Entity(decryptString(prepareKey("")), 254),
    new Entity(decryptString(prepareKey("")), 255),
    new Entity(decryptString(prepareKey("")), 402),
    new Entity(decryptString(prepareKey("")), 913),
    new Entity(decryptString(prepareKey("")), 914),
    new Entity(decryptString(prepareKey("")), 915),
    new Entity(decryptString(prepareKey("")), 916),
    new Entity(decryptString(prepareKey("")), 917),
    new Entity(decryptString(prepareKey("")), 918),
    new Entity(decryptString(prepareKey("")), 919),
    new Entity(decryptString(prepareKey("")), 920),
    new Entity(decryptString(prepareKey("")), 921),
    new Entity(decryptString(prepareKey("")), 922),
    new Entity(decryptString(prepareKey("")), 923),
    new Entity(decryptString(prepareKey("")), 924),
    new Entity(decryptString(prepareKey("")), 925),
    new Entity(decryptString(prepareKey("")), 926),
    new Entity(decryptString(prepareKey("")), 927),
    new Entity(decryptString(prepareKey("")), 928),
    new Entity(decryptString(prepareKey("")), 929),
    new Entity(decryptString(prepareKey("")), 931),
    new Entity(decryptString(prepareKey("")), 932),
    new Entity(decryptString(prepareKey("")), 933),
    new Entity(decryptString(prepareKey("")), 934),
    new Entity(decryptString(prepareKey("")), 935),
    new Entity(decryptString(prepareKey("")), 936),
    new Entity(decryptString(prepareKey("")), 937),
    new Entity(decryptString(prepareKey("")), 945),
    new Entity(decryptString(prepareKey("")), 946),
    new Entity(decryptString(prepareKey("")), 947),
    new Entity(decryptString(prepareKey("")), 948),
    new Entity(decryptString(prepareKey("")), 949),
    new Entity(decryptString(prepareKey("")), 950),
    new Entity(decryptString(prepareKey("")), 951),
    new Entity(decryptString(prepareKey("")), 952),
    new Entity(decryptString(prepareKey("")), 953),
    new Entity(decryptString(prepareKey("")), 954),
    new Entity(decryptString(prepareKey("")), 955),
    new Entity(decryptString(prepareKey("")), 956),
    new Entity(decryptString(prepareKey("")), 957),
    new Entity(decryptString(prepareKey("")), 958),
    new Entity(decryptString(prepareKey("")), 959),
    new Entity(decryptString(prepareKey("")), 960),
    new Entity(decryptString(prepareKey("")), 961),
    new Entity(decryptString(prepareKey("")), 962),
    new Entity(decryptString(prepareKey("")), 963),
    new Entity(decryptString(prepareKey("")), 964),
    new Entity(decryptString(prepareKey("")), 965),
    new Entity(decryptString(prepareKey("")), 966),
    new Entity(decryptString(prepareKey("")), 967),
    new Entity(decryptString(prepareKey("")), 968),
    new Entity(decryptString(prepareKey("")), 969),
    new Entity(decryptString(prepareKey("")), 977),
    new Entity(decryptString(prepareKey("")), 978),
    new Entity(decryptString(prepareKey("")), 982),
    new Entity(decryptString(prepareKey("")), 8226),
    new Entity(decryptString(prepareKey("")), 8230),
    new Entity(decryptString(prepareKey("")), 8242),
    new Entity(decryptString(prepareKey("")), 8243),
    new Entity(decryptString(prepareKey("")), 8254),
    new Entity(decryptString(prepareKey("")), 8260),
    new Entity(decryptString(prepareKey("")), 8472),
    new Entity(decryptString(prepareKey("")), 8465),
    new Entity(decryptString(prepareKey("")), 8476),
    new Entity(decryptString(prepareKey("")), 8482),
    new Entity(decryptString(prepareKey("")), 8501),
    new Entity(decryptString(prepareKey("")), 8592),
    new Entity(decryptString(prepareKey("")), 8593),
    new Entity(decryptString(prepareKey("")), 8594),
    new Entity(decryptString(prepareKey("")), 8595),
    new Entity(decryptString(prepareKey("")), 8596),
    new Entity(decryptString(prepareKey("")), 8629),
    new Entity(decryptString(prepareKey("")), 8656),
    new Entity(decryptString(prepareKey("")), 8657),
    new Entity(decryptString(prepareKey("")), 8658),
    new Entity(decryptString(prepareKey("")), 8659),
    new Entity(decryptString(prepareKey("")), 8660),
    new Entity(decryptString(prepareKey("")), 8704),
    new Entity(decryptString(prepareKey("")), 8706),
    new Entity(decryptString(prepareKey("")), 8707),
    new Entity(decryptString(prepareKey("")), 8709),
    new Entity(decryptString(prepareKey("")), 8711),
    new Entity(decryptString(prepareKey("")), 8712),
    new Entity(decryptString(prepareKey("")), 8713),
    new Entity(decryptString(prepareKey("")), 8715),
    new Entity(decryptString(prepareKey("")), 8719),
    new Entity(decryptString(prepareKey("")), 8721),
    new Entity(decryptString(prepareKey("")), 8722),
    new Entity(decryptString(prepareKey("")), 8727),
    new Entity(decryptString(prepareKey("")), 8730),
    new Entity(decryptString(prepareKey("")), 8733),
    new Entity(decryptString(prepareKey("")), 8734),
    new Entity(decryptString(prepareKey("")), 8736),
    new Entity(decryptString(prepareKey("")), 8743),
    new Entity(decryptString(prepareKey("")), 8744),
    new Entity(decryptString(prepareKey("")), 8745),
    new Entity(decryptString(prepareKey("")), 8746),
    new Entity(decryptString(prepareKey("")), 8747),
    new Entity(decryptString(prepareKey("")), 8756),
    new Entity(decryptString(prepareKey("")), 8764),
    new Entity(decryptString(prepareKey("")), 8773),
    new Entity(decryptString(prepareKey("")), 8776),
    new Entity(decryptString(prepareKey("")), 8800),
    new Entity(decryptString(prepareKey("")), 8801),
    new Entity(decryptString(prepareKey("")), 8804),
    new Entity(decryptString(prepareKey("")), 8805),
    new Entity(decryptString(prepareKey("")), 8834),
    new Entity(decryptString(prepareKey("")), 8835),
    new Entity(decryptString(prepareKey("")), 8836),
    new Entity(decryptString(prepareKey("")), 8838),
    new Entity(decryptString(prepareKey("")), 8839),
    new Entity(decryptString(prepareKey("")), 8853),
    new Entity(decryptString(prepareKey("")), 8855),
    new Entity(decryptString(prepareKey("")), 8869),
    new Entity(decryptString(prepareKey("")), 8901),
    new Entity(decryptString(prepareKey("")), 8968),
    new Entity(decryptString(prepareKey("")), 8969),
    new Entity(decryptString(prepareKey("")), 8970),
    new Entity(decryptString(prepareKey("")), 8971),
    new Entity(decryptString(prepareKey("")), 9001),
    new Entity(decryptString(prepareKey("")), 9002),
    new Entity(decryptString(prepareKey("")), 9674),
    new Entity(decryptString(prepareKey("")), 9824),
    new Entity(decryptString(prepareKey("")), 9827),
    new Entity(decryptString(prepareKey("")), 9829),
    new Entity(decryptString(prepareKey("")), 9830),
    new Entity(decryptString(prepareKey("")), 34),
    new Entity(decryptString(prepareKey("")), 38),
    new Entity(decryptString(prepareKey("")), 60),
    new Entity(decryptString(prepareKey("")), 62),
    new Entity(decryptString(prepareKey("")), 338),
    new Entity(decryptString(prepareKey("")), 339),
    new Entity(decryptString(prepareKey("")), 352),
    new Entity(decryptString(prepareKey("")), 353),
    new Entity(decryptString(prepareKey("")), 376),
    new Entity(decryptString(prepareKey("")), 710),
    new Entity(decryptString(prepareKey("")), 732),
    new Entity(decryptString(prepareKey("")), 8194),
    new Entity(decryptString(prepareKey("")), 8195),
    new Entity(decryptString(prepareKey("")), 8201),
    new Entity(decryptString(prepareKey("")), 8204),
    new Entity(decryptString(prepareKey("")), 8205),
    new Entity(decryptString(prepareKey("")), 8206),
    new Entity(decryptString(prepareKey("")), 8207),
    new Entity(decryptString(prepareKey("")), 8211),
    new Entity(decryptString(prepareKey("")), 8212),
    new Entity(decryptString(prepareKey("")), 8216),
    new Entity(decryptString(prepareKey("")), 8217),
    new Entity(decryptString(prepareKey("")), 8218),
    new Entity(decryptString(prepareKey("")), 8220),
    new Entity(decryptString(prepareKey("")), 8221),
    new Entity(decryptString(prepareKey("")), 8222),
    new Entity(decryptString(prepareKey("")), 8224),
    new Entity(decryptString(prepareKey("")), 8225),
    new Entity(decryptString(prepareKey("")), 8240),
    new Entity(decryptString(prepareKey("")), 8249),
    new Entity(decryptString(prepareKey("")), 8250),
    new Entity(decryptString(prepareKey("")), 8364)
  };

  /** Codes below this limit are looked up directly in the entity table. */
  protected static final int basicLimit = 256;

  /**
   * Entities indexed by their code below {@link #basicLimit}, followed by the
   * remaining entities sorted by code.
   */
  protected static final Entity[] entityTable;

  static
  {
    int i;
    int j;

    int smallEntities = 0;

    for (i = 0; i < entities.length; i++) if (entities[i].getCode() < basicLimit) smallEntities++;

    entityTable = new Entity[basicLimit + entities.length - smallEntities];

    j = basicLimit;

    for (i = 0; i < entities.length; i++)
    {
      Entity e = entities[i];
      int code = entities[i].getCode();

      if (code < basicLimit)
      {
        entityTable[code] = e;
      }
      else
      {
        // insertion sort by code into the upper part of the table
        int index = basicLimit;

        while (index < j && entityTable[index].getCode() <= code) index++;

        for (int k = j - 1; k >= index; k--) entityTable[k + 1] = entityTable[k];

        entityTable[index] = e;

        j++;
      }
    }

    // order the entities for the name lookups in longestMatch
    Sorter.sort(entities);
  }

  /**
   * Perform a binary search using a character code as the key and an array
   * sorted by entity codes.
   *
   * @param entities The array of entities to use.
   * @param searchFor The character code to look for.
   * @param lowerIndex The lower index to search within.
   * @param upperIndex The upper index to search within.
   *
   * @return The index where the entity was found, or else the index where it
   *         would be inserted.
   */
  protected static int binarySearch(final Entity[] entities,
                                    final char searchFor,
                                    final int lowerIndex,
                                    final int upperIndex)
  {
    int foundIndex = -1;
    int code;

    int lowerLimit = lowerIndex;
    int upperLimit = upperIndex;
    int currentLimit = upperLimit - lowerLimit + 1;
    int newLimit;
    int index;

    while (-1 == foundIndex && lowerLimit <= upperLimit)
    {
      newLimit = currentLimit / 2;
      index = lowerLimit + (0 != (currentLimit & 1) ? newLimit : newLimit - 1);
      code = searchFor - entities[index].getCode();

      if (0 == code)
      {
        foundIndex = index;
      }
      else if (0 > code)
      {
        upperLimit = index - 1;
        currentLimit = (0 != (currentLimit & 1)) ? newLimit : newLimit - 1;
      }
      else
      {
        lowerLimit = index + 1;
        currentLimit = newLimit;
      }
    }

    if (-1 == foundIndex) foundIndex = lowerLimit;

    return foundIndex;
  }

  /**
   * Find an entity given the character that it represents. Codes below
   * {@link #basicLimit} are looked up directly, the others by a binary
   * search.
   *
   * @param searchFor The character to search for.
   *
   * @return The associated <code>Entity</code> representation, or
   *         <code>null</code> if the character could not be matched.
   */
  public static Entity findByChar(final char searchFor)
  {
    Entity returnValue = null;
    int index;

    if (searchFor < basicLimit)
    {
      return entityTable[searchFor];
    }

    index = binarySearch(entityTable, searchFor, basicLimit, entityTable.length - 1);

    if (index < entityTable.length)
    {
      returnValue = entityTable[index];
      returnValue = (searchFor == returnValue.getCode()) ? returnValue : null;
    }

    return returnValue;
  }

  /**
   * Return the longest entity whose name is a prefix of the name of the given
   * entity, searching the sorted list of entities backwards from the
   * position found for the given entity, as long as the first characters
   * of the names agree.
   *
   * @param query The entity whose name is to be matched.
   *
   * @return The associated <code>Entity</code> representation, or
   *         <code>null</code> if there is no match.
   */
  protected static Entity longestMatch(final Entity query)
  {
    int index;
    Entity entity = null;
    String entityName;
    String name;

    index = Sorter.find(entities, query);
    name = query.getName();

    if (index < entities.length)
    {
      entity = entities[index];
      entityName = entity.getName();
      if (!name.regionMatches(0, entityName, 0, entityName.length()))
        entity = null;
    }

    if (null == entity)
    {
      char firstChar = name.charAt(0);

      for (--index; index >= 0; --index)
      {
        Entity candidate = entities[index];
        entityName = candidate.getName();

        if (0 != entityName.indexOf(firstChar)) break;

        if (name.regionMatches(0, entityName, 0, entityName.length())) return candidate;
      }
    }

    return entity;
  }

  /**
   * Return the longest character entity that matches the given string.
   *
   * @param input The list of characters to compare against looking for a
   *        match.
   * @param start The offset to start matching from.
   * @param end The offset of the next character beyond the end of the data
   *        considered for a match. Any character at or after this offset
   *        should be considered invalid.
   *
   * @return The matching <code>Entity</code>, or <code>null</code> if
   *         nothing matched.
   */
  public static Entity matchAt(final String input,
                               final int start,
                               final int end)
  {
    final EntityQuery query = new EntityQuery();

    query.setText(input);
    query.setStart(start);
    query.setEnd(end);

    return longestMatch(query);
  }

  /**
   * Decode an HTML character entity reference starting at the specified
   * offset in the passed input.
   *
   * @param input The data to decode the entity reference from.
   * @param start The offset to start decoding from.
   * @param end The offset of the next character beyond the end of the entity
   *        reference. Any data at or after this offset should be considered
   *        invalid.
   *
   * @return The first character of the decoded data.
   */
  public static char decodeCharAt(final String input,
                                  final int start,
                                  final int end)
  {
    return unescape(input.substring(start, end)).charAt(0);
  }

  /**
   * Decode the passed character entity. The input should consist of the
   * text of a character entity only; the first character of the decoded
   * data is returned. To decode entities that are within other text, use
   * {@link #unescape(String)} instead.
   *
   * @param input The data to decode the character entity from.
   *
   * @return The first character of the decoded data.
   */
  public static char decodeChar(final String input)
  {
    return unescape(input).charAt(0);
  }

  /**
   * Unescape string containing HTML entities. Recognizes decimal character
   * references (&amp;#...;), hexadecimal character references
   * (&amp;#x...;), and named character references (&amp;...;), with or
   * without trailing semi-colons. References that cannot be decoded are
   * copied verbatim.
   *
   * @param input The data to unescape.
   *
   * @return The decoded data.
   */
  public static String unescape(final String input)
  {
    int start = input.indexOf('&');
    if (-1 == start) return input;

    EntityQuery query = null;
    int i = 0;
    final int length = input.length();
    final StringBuffer buf = new StringBuffer(length);
    char c;

    while (true)
    {
      // copy non-entity characters verbatim
      while (i < start) buf.append(input.charAt(i++));

      i++; // skip the ampersand

      if (i < length)
      {
        c = input.charAt(i);
        if ('#' == c)
        {
          // numeric entities; the radix is 0 until the first digit or 'x'
          i++;
          int value = 0;
          int radix = 0;
          int counter = i;
          boolean parsed = false;

          while (counter < length && !parsed)
          {
            c = input.charAt(counter);

            switch (c)
            {
              case '0':
              case '1':
              case '2':
              case '3':
              case '4':
              case '5':
              case '6':
              case '7':
              case '8':
              case '9':
                if (0 == radix) radix = 10;
                value = Math.min(value * radix + (c - '0'), Character.MAX_CODE_POINT + 1);
                break;
              case 'A':
              case 'B':
              case 'C':
              case 'D':
              case 'E':
              case 'F':
                if (16 == radix) value = Math.min(value * radix + (c - 'A' + 10), Character.MAX_CODE_POINT + 1);
                else parsed = true;
                break;
              case 'a':
              case 'b':
              case 'c':
              case 'd':
              case 'e':
              case 'f':
                if (16 == radix) value = Math.min(value * radix + (c - 'a' + 10), Character.MAX_CODE_POINT + 1);
                else parsed = true;
                break;
              case 'X':
              case 'x':
                if (0 == radix) radix = 16;
                else parsed = true;
                break;
              case ';':
                parsed = true;
                counter++;
                break;
              default:
                parsed = true;
                break;
            }

            if (!parsed) counter++;
          }

          // a value past the last code point stays undecoded
          if (0 != value && value <= Character.MAX_CODE_POINT)
          {
            buf.appendCodePoint(value);
            i = counter;
            start = i;
          }
        }
        else if (Character.isLetter(c))
        {
          // named entities; the name ends before the first character that
          // is neither a letter nor a digit
          int end = length;
          for (int counter = i + 1; counter < length; counter++)
          {
            c = input.charAt(counter);
            if (';' == c || !Character.isLetterOrDigit(c))
            {
              end = counter;
              break;
            }
          }

          if (null == query) query = new EntityQuery();

          query.setText(input);
          query.setStart(i);
          query.setEnd(end);

          final Entity entity = longestMatch(query);

          if (null != entity)
          {
            buf.append((char) entity.getCode());

            i += entity.getName().length();
            if (i < length && ';' == input.charAt(i)) i++;
            start = i;
          }
        }
      }

      // copy an undecoded reference verbatim
      while (start < i) buf.append(input.charAt(start++));

      if (i >= length || -1 == (start = input.indexOf('&', i))) break;
    }

    while (i < length) buf.append(input.charAt(i++));

    return buf.toString();
  }

  public static String unescape(final StringBuffer buf)
  {
    return unescape(buf.toString());
  }

  /**
   * Decodes an input stream of HTML encoded entities.
   */
  public static void unescapeStream(final InputStream input,
                                    final PrintStream output)
  {
    final int lf = 10;
    final int cr = 13;

    try
    {
      Reader reader;

      try
      {
        reader = new BufferedReader(new InputStreamReader(input, encodedStrings[1]));
      }
      catch(final UnsupportedEncodingException uee)
      {
        reader = new BufferedReader(new InputStreamReader(input));
      }

      final StringBuffer temp = new StringBuffer(1024);
      boolean isLF = false;
      int i;

      if (HtmlEntities.trimLineEnds)
      {
        // decode each line on its own and copy the line ends verbatim
        while (-1 != (i = reader.read()))
        {
          if (cr == i || lf == i)
          {
            if (!isLF)
            {
              output.print(unescape(temp.toString()));
              temp.setLength(0);
              isLF = true;
            }
          }
          else if (isLF)
          {
            output.print(temp.toString());
            temp.setLength(0);
            isLF = false;
          }

          temp.append((char)i);
        }
      }
      else
      {
        while (-1 != (i = reader.read())) temp.append((char)i);
      }

      if (0 == temp.length()) return;

      if (isLF) output.print(temp.toString());
      else output.print(unescape(temp.toString()));
    }
    catch(final IOException ioe)
    {
      output.println();
      output.println(ioe.getMessage());
    }
    finally
    {
      output.flush();
    }
  }

  /**
   * Create a numeric character reference.
   *
   * @param code The character set code to create a reference for.
   *
   * @return The reference.
   */
  public static String numericReference(final int code)
  {
    return buildNumericReference(code);
  }

  /**
   * Create a numeric character reference, in hexadecimal when
   * {@link #hexOutput} is set.
   *
   * @param decimal The numeric value to use for generating the
   *        reference.
   *
   * @return The reference.
   */
  public static String buildNumericReference(final int decimal)
  {
    StringBuffer buf = new StringBuffer(13);

    buf.append(encodedStrings[0]);

    if(!HtmlEntities.hexOutput)
      buf.append(decimal);
    else
    {
      buf.append("");
      buf.append(Integer.toHexString(decimal));
    }

    buf.append(';');

    return buf.toString();
  }

  /**
   * Encode a string containing characters that might be represented by
   * HTML entities. Characters with a known entity are written by name,
   * other characters from code 127 up as numeric references.
   *
   * @param input The data to encode.
   *
   * @return The HTML representation of the data.
   */
  public static String escape(final String input)
  {
    final StringBuffer buf = new StringBuffer(input.length() * 6);
    final int length = input.length();
    char c;

    for(int i = 0; i < length; i++)
    {
      c = input.charAt(i);
      final Entity entity = findByChar(c);

      if (null != entity)
      {
        buf.append('&');
        buf.append(entity.getName());
        buf.append(';');
      }
      else if (c < 127)
      {
        buf.append(c);
      }
      else
      {
        buf.append(encodedStrings[0]);

        if (HtmlEntities.hexOutput)
        {
          buf.append("");
          buf.append(Integer.toHexString(c));
        }
        else
        {
          buf.append((int)c);
        }

        buf.append(';');
      }
    }

    return buf.toString();
  }

  /**
   * Encodes an input stream of characters into HTML encoded entities
   * where appropriate.
   */
  public static void escapeStream(final InputStream input,
                                  final PrintStream output)
  {
    int i;
    Reader reader;
    PrintWriter writer;

    try
    {
      reader = new BufferedReader(new InputStreamReader(input, encodedStrings[1]));
      writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(output, encodedStrings[1])));
    }
    catch(final UnsupportedEncodingException uee)
    {
      reader = new BufferedReader(new InputStreamReader(input));
      writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(output)));
    }

    try
    {
      while (-1 != (i=reader.read()))
      {
        char c = (char)i;
        Entity entity;

        entity = findByChar(c);

        if (null != entity)
        {
          writer.print('&');
          writer.print(entity.getName());
          writer.print(';');
        }
        else if (c < 127)
        {
          writer.print(c);
        }
        else
        {
          writer.print(encodedStrings[0]);

          if(!HtmlEntities.hexOutput)
            writer.print((int)c);
          else
          {
            writer.print("");
            writer.print(Integer.toHexString(c));
          }

          writer.print(';');
        }
      }
    } catch (IOException ioe)
      {
        writer.println();
        writer.println(ioe.getMessage());
      }
    finally
    {
      writer.flush();
    }
  }

  /**
   * Command-line routine that converts data read from standard input and
   * writes the converted data to standard output. The data is encoded when
   * the first argument selects it, and decoded otherwise.
   *
   * @param args The command-line arguments.
   */
  public static void main(final String[] args)
  {
    boolean encode = args.length > 0 && args[0].equalsIgnoreCase(encodedStrings[2]);
    final InputStream input = System.in;
    final PrintStream output = System.out;

    if (encode) escapeStream(input, output);
    else unescapeStream(input, output);
  }

  /**
   * Prepare a character key for decrypting strings within this class; a key
   * of a single character has its character transformed.
   *
   * @param input The data to transform.
   *
   * @return The output data.
   */
  private static char[] prepareKey(final String input)
  {
    char[] data = input.toCharArray();
    int length;

    do
    {
      length = data.length;
      if (length != 1) return data;
    }
    while (length == 0);

    data[0] ^= 't';

    return data;
  }

  /**
   * Transform each character with a key chosen by its position, and intern
   * the resulting string.
   *
   * @param input The characters to transform.
   *
   * @return The decoded string.
   */
  private static String decryptString(final char[] input)
  {
    int index = 0;

    while (index < input.length)
    {
      int i;

      switch (index % 5)
      {
        case 0: i = 0x36; break;
        case 1: i = '?'; break;
        case 2: i = 'p'; break;
        case 3: i = 's'; break;
        default: i = 't';
      }

      input[index] = (char) (input[index] ^ i);
      index++;
    }

    return new String(input).intern();
  }
}
