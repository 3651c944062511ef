/**
 * Deletes one character from the given TextLayout when run.
 */
final class RunTaskCommand
implements Action {
	private TextLayout task;

	RunTaskCommand(TextLayout layout) {
		task = layout;
	}

	public final void execute() {
		task.deleteChar();
	}
}
