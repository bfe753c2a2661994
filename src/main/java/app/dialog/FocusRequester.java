package app.dialog;

/**
 * Requests focus on the field of a FieldHolder.
 * 
 */
class FocusRequester implements Runnable {
	private final FieldHolder holder;

	/**
	 * @param holder
	 *            FieldHolder instance
	 */
	FocusRequester(FieldHolder holder) {
		this.holder = holder;
	}

	/**
	 * Set focus on the field of the FieldHolder.
	 */
	public void run() {
		FieldHolder.getField(holder).requestFocus();
	}
}
