/**
 * Change of password: prompts for the old and then the new password (masked) and sends both.
 * Each instance is one key of the prompts: step 0 cancel, 1 old password given, 2 new one given.
 */
final class PasswordScreen implements Action {
	private static String oldPassword;
	private int step;

	private PasswordScreen(int step) {
		this.step = step;
	}

	static void show() {
		AppState.inputDialog.show("Mật khẩu cũ:", new PasswordScreen(1), new PasswordScreen(0), 3);
		AppState.activeDialog = AppState.inputDialog;
	}

	public final void execute() {
		String text = AppState.inputDialog.textLayout.getText();
		if (step == 0) {
			AppState.closeDialog();
		} else if (step == 1) {
			oldPassword = text;
			AppState.inputDialog.show("Mật khẩu mới:", new PasswordScreen(2), new PasswordScreen(0), 3);
			AppState.activeDialog = AppState.inputDialog;
		} else if (text.length() > 0) {
			NetworkClient.getInstance().changePassword(oldPassword, text);
			AppState.showWaiting("Xin chờ...");
		}
	}
}
