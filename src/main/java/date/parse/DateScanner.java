package date.parse;

import java.text.ParseException;

/**
 * Low-level scanner over the characters of a date/time string.
 */
class DateScanner {
	private static String[] messages;
	int position = 0;
	char[] text = null;

	static {
		// the error messages are stored XOR-encoded with a five-value key
		String[] encoded = { "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
				case 0:
					key = 29;
					break;
				case 1:
					key = 17;
					break;
				case 2:
					key = 4;
					break;
				case 3:
					key = 65;
					break;
				default:
					key = 101;
					break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			decoded[n] = new String(chars).intern();
		}
		messages = decoded;
	}

	/**
	 * Constructs a scanner over the given text starting at the given index.
	 */
	public DateScanner(char[] text, int position) {
		this.text = text;
		this.position = position;
	}

	/**
	 * Advances past any non-digit characters in the text.
	 * 
	 * @throws ParseException if the end of the text is reached while skipping
	 */
	public void skipNonDigits() throws ParseException {
		try {
			do {
				switch (text[position]) {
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
					return;
				default:
					position += 1;
				}
			} while (true);
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new ParseException(messages[1], position);
		}
	}

	/**
	 * Advances past any whitespace characters in the text.
	 */
	public void skipWhitespace() {

		for (int i = position, j = text.length; i < j; i++) {
			switch (text[position]) {
			case ' ':
			case '\n':
			case '\r':
			case '\t':
				position += 1;
				break;
			default:
				return;
			}
		}
	}

	/**
	 * Returns the current character without advancing the position.
	 * 
	 * @return the current character
	 * @throws ParseException if the position is at or past the end of the text
	 */
	public int peek() throws ParseException {
		if (position >= text.length) {
			throw new ParseException(messages[0], position);
		}
		return text[position];
	}

	/**
	 * Consumes the current character, which must equal the given one.
	 * 
	 * @throws ParseException if the position is at or past the end of the text
	 *                        or the current character does not match
	 */
	public void expect(char wanted) throws ParseException {
		if (position >= text.length) {
			throw new ParseException(messages[0], position);
		}
		if (text[position] == wanted) {
			position += 1;
		} else {
			throw new ParseException(messages[2], position);
		}
	}

	/**
	 * Advances the position by one character if the current character equals
	 * the given one.
	 * 
	 * @return true if the character matched and was consumed, false otherwise
	 * @throws ParseException if the position is at or past the end of the text
	 */
	public boolean consume(char wanted) throws ParseException {
		if (position >= text.length) {
			throw new ParseException(messages[0], position);
		}

		
		if (text[position] == wanted) {
			position += 1;
			return true;
		}
		
		return false;
	}

	/**
	 * Parses a run of decimal digits starting at the current position and
	 * returns the resulting integer value.
	 * 
	 * @return the parsed integer value
	 * @throws ParseException if the current character is not a digit
	 */
	public int parseDigits() throws ParseException {
		int result = 0;
		boolean parsed = false;

		
		digits: for (int i = position, j = text.length; i < j; i++) {
			switch (text[position]) {
			case '0':
				parsed = true;
				result = (result * 10);
				break;
			case '1':
				parsed = true;
				result = (result * 10) + 1;
				break;
			case '2':
				parsed = true;
				result = (result * 10) + 2;
				break;
			case '3':
				parsed = true;
				result = (result * 10) + 3;
				break;
			case '4':
				parsed = true;
				result = (result * 10) + 4;
				break;
			case '5':
				parsed = true;
				result = (result * 10) + 5;
				break;
			case '6':
				parsed = true;
				result = (result * 10) + 6;
				break;
			case '7':
				parsed = true;
				result = (result * 10) + 7;
				break;
			case '8':
				parsed = true;
				result = (result * 10) + 8;
				break;
			case '9':
				parsed = true;
				result = (result * 10) + 9;
				break;
			default:
				break digits;
			}
			position += 1;
		}

		if (!parsed) {
			throw new ParseException(messages[3], position);
		}

		return result;
	}

	/**
	 * Parses a three-letter English month abbreviation, ignoring case, and
	 * returns the month index, 0 for January through 11 for December.
	 * 
	 * @return the zero-based month index
	 * @throws ParseException if the text does not start with a known
	 *                        abbreviation
	 */
	public int parseMonthAbbreviation() throws ParseException {
		try {
			char c = text[position++];
			switch (c) {
			case 'J':
			case 'j':
				c = text[position++];
				if (c == 'A' || c == 'a') {
					c = text[position++];
					if (c == 'N' || c == 'n')
						return 0;
				} else if (c == 'U' || c == 'u') {
					c = text[position++];
					if (c == 'N' || c == 'n')
						return 5;
					else if (c == 'L' || c == 'l')
						return 6;
				}
				break;
			case 'F':
			case 'f':
				c = text[position++];
				if (c == 'E' || c == 'e') {
					c = text[position++];
					if (c == 'B' || c == 'b')
						return 1;
				}
				break;
			case 'M':
			case 'm':
				c = text[position++];
				if (c == 'A' || c == 'a') {
					c = text[position++];
					if (c == 'R' || c == 'r')
						return 2;
					else if (c == 'Y' || c == 'y')
						return 4;
				}
				break;
			case 'A':
			case 'a':
				c = text[position++];
				if (c == 'P' || c == 'p') {
					c = text[position++];
					if (c == 'R' || c == 'r')
						return 3;
				} else if (c == 'U' || c == 'u') {
					c = text[position++];
					if (c == 'G' || c == 'g')
						return 7;
				}
				break;
			case 'S':
			case 's':
				c = text[position++];
				if (c == 'E' || c == 'e') {
					c = text[position++];
					if (c == 'P' || c == 'p')
						return 8;
				}
				break;
			case 'O':
			case 'o':
				c = text[position++];
				if (c == 'C' || c == 'c') {
					c = text[position++];
					if (c == 'T' || c == 't')
						return 9;
				}
				break;
			case 'N':
			case 'n':
				c = text[position++];
				if (c == 'O' || c == 'o') {
					c = text[position++];
					if (c == 'V' || c == 'v')
						return 10;
				}
				break;
			case 'D':
			case 'd':
				c = text[position++];
				if (c == 'E' || c == 'e') {
					c = text[position++];
					if (c == 'C' || c == 'c')
						return 11;
				}
				break;
			default:
				break;
			}
		} catch (ArrayIndexOutOfBoundsException e) {
		}

		throw new ParseException(messages[4], position);
	}

	/**
	 * Parses a time zone specification at the current position and returns its
	 * offset in minutes west of UTC.
	 * 
	 * @return the offset of the time zone in minutes
	 * @throws ParseException if the position is at or past the end of the text
	 *                        or no known zone offset can be parsed
	 */
	public int parseZone() throws ParseException {
		if (position >= text.length) {
			throw new ParseException(messages[0], position);
		}
		
		int c = text[position];
		
		if (c == '+' || c == '-') {
			return parseNumericOffset();
		} else {
			return parseNamedZone();
		}
	}

	/**
	 * Parses a numeric time zone offset of the form +HHMM or -HHMM and returns
	 * the offset in minutes west of UTC, so a leading '+' gives a negative
	 * value.
	 * 
	 * @return the offset in minutes
	 * @throws ParseException if the text is not a valid numeric offset
	 */
	public int parseNumericOffset() throws ParseException {
		boolean negative = false;
		char sign = text[position++];
		if (sign == '+') {
			negative=true;
		} else if (sign != '-') {
			throw new ParseException(messages[7], position);
		}

		int start = position;
		int raw = parseDigits();

		if (raw >= 2400) {
			throw new ParseException(messages[6], start);
		}

		raw = (raw / 100) * 60 + (raw % 100);
		return negative ? -raw : raw;
	}

	/**
	 * Parses a named time zone (UT, GMT, or one of the North American zones
	 * E, C, M, P followed by ST or DT) at the current position and returns its
	 * offset in minutes west of UTC.
	 * 
	 * @return the offset of the time zone in minutes
	 * @throws ParseException if the text does not start with a known zone
	 *                        name
	 */
	public int parseNamedZone() throws ParseException {
		int result = 0;
		boolean trailingS = false;

		try {
			char c = text[position++];
			switch (c) {
			case 'C':
			case 'c':
				result = 6 * 60;
				trailingS = true;
				break;
			case 'M':
			case 'm':
					result = 7 * 60;
					trailingS = true;
				break;
			case 'P':
			case 'p':
					result = 8 * 60;
					trailingS = true;
				break;
			case 'E':
			case 'e':
					result = 5 * 60;
					trailingS = true;
				break;
			case 'G':
			case 'g': 
					c = text[position++];
					if ((c == 'M' || c == 'm')) {
						c = text[position++];
						if ((c == 'T' || c == 't')) {
							result = 0;
							break;
						} 
					}
				throw new ParseException(messages[5], position);
			case 'U':
			case 'u':
				c = text[position++];
				if ((c == 'T' || c == 't')) {
					result = 0;
					break;
				}
				throw new ParseException(messages[5], position);
			default:
				throw new ParseException(messages[5], position);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new ParseException(messages[5], position);
		}

		// zone letters are followed by ST (standard time) or DT (daylight time)
		if (trailingS) {
			if (position + 2 > text.length)
				throw new ParseException(messages[5], position);
			char next = text[position++];
			if (next == 'S' || next == 's') {
				next = text[position++];
				if (!(next == 'T' || next == 't'))
					throw new ParseException(messages[5], position);
			} else if (next == 'D' || next == 'd') {
				next = text[position++];
				if (next == 'T' || next == 't') {
					result -= 60;
				} else
					throw new ParseException(messages[5], position);
			} else
				throw new ParseException(messages[5], position);
		}

		return result;
	}

	/**
	 * Returns the current position of the scanner within the text.
	 * 
	 * @return the current position
	 */
	int getPosition() {
		return position;
	}
}
