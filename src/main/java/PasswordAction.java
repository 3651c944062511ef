/**
 * Sends the input dialog's current text as the password for the board's room and table, then shows
 * a confirmation alert.
 */
final class PasswordAction implements Action {
   private TableScreen board;

   PasswordAction(TableScreen board) {
      this.board = board;
   }

   public final void execute() {
      NetworkClient.getInstance().setTablePassword(this.board.roomId, this.board.tableId, AppState.inputDialog.textLayout.getText());
      AppState.showAlert("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
   }
}
