/*
 * Acts on the profile row chosen in ProfileScreen. Row 0 asks the server for fresh user info, row
 * 1 refuses to edit the game id, row 2 opens the password screen, and row 4 offers three gender
 * choices in a menu. Rows 3, 5, 6 and 7 open the shared input dialog with commands that store the
 * entered value. Other indexes do nothing.
 */
import java.util.Vector;

final class ProfileEditCommand
implements Action {
	private ProfileScreen owner;

	ProfileEditCommand(ProfileScreen screen) {
		owner = screen;
	}

	public final void execute() {
		ProfileScreen profile = owner;
		switch (profile.selectedIndex) {
		case 0: {
			AppState.showWaiting("Xin chờ...");
			NetworkClient.getInstance().requestUserInfo();
			return;
		}
		case 1: {
			AppState.showAlert("Không thể đổi Game ID");
			return;
		}
		case 2: {
			PasswordScreen.show();
			return;
		}
		case 3: {
			AppState.inputDialog.show("Xin nhập họ tên của bạn:", new SetNameCommand(profile), new CancelNameCommand(profile), 0);
			AppState.activeDialog = AppState.inputDialog;
			// Prefilling must follow show, which clears the text field; rows 5, 6 and 7 keep the
			// same order.
			AppState.inputDialog.textLayout.setText(profile.info.fullName);
			return;
		}
		case 4: {
			MenuItem male = new MenuItem("Nam", new GenderMaleCommand(profile));
			MenuItem female2 = new MenuItem("Nữ", new GenderFemaleCommand(profile));
			MenuItem unknown = new MenuItem("Không cho biết", new GenderUnknownCommand(profile));
			Vector options = new Vector();
			options.addElement(male);
			options.addElement(female2);
			options.addElement(unknown);
			AppState.menu.open(options, 2);
			return;
		}
		case 5: {
			AppState.inputDialog.show("Xin nhập năm sinh:", new BirthYearCommand(profile), new CancelBirthYearCommand(profile), 1);
			AppState.activeDialog = AppState.inputDialog;
			AppState.inputDialog.textLayout.setText(String.valueOf(profile.info.birthYear));
			return;
		}
		case 6: {
			AppState.inputDialog.show("Xin nhập địa chỉ của bạn:", new SetAddressCommand(profile), new CancelAddressCommand(profile), 0);
			AppState.activeDialog = AppState.inputDialog;
			AppState.inputDialog.textLayout.setText(profile.info.address);
			return;
		}
		case 7: {
			AppState.inputDialog.show("Xin nhập số CMND:", new SetIdNumberCommand(profile), new CancelIdNumberCommand(profile), 0);
			AppState.activeDialog = AppState.inputDialog;
			AppState.inputDialog.textLayout.setText(profile.info.idNumber);
			return;
		}
		}
	}
}
