package app.dialog;

/**
 * Requests focus on the field of a FieldHolder.
 * 
 */
class FocusRequester implements Runnable {
	private final FieldHolder holder;

	/**
	 * FR constructor.
	 * 
	 * @param fh
	 *            FieldHolder instance
	 */
	FocusRequester(FieldHolder fh) {
		this.holder = fh;
	}

	/**
	 * Set focus on the field of the FieldHolder.
	 */
	public void run() {
		FieldHolder.getField(holder).requestFocus();
	}
}
