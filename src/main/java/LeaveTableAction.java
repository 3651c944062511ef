/**
 * Resets the table and collects winnings, sends leave-table and then leave-room for its room and
 * table number, returns to the room list, refreshes the seats and closes the dialog.
 */
final class LeaveTableAction implements Action {

    private PlayTable owner;

    LeaveTableAction(PlayTable t) {
        this.owner = t;
    }

    public final void execute() {
        owner.resetTable();
        PlayTable.collectWinnings(owner);
        AppState.showWaiting("Đang rời bàn...");
        NetworkClient.getInstance().leaveTable(owner.roomId, owner.tableNo);
        NetworkClient.getInstance().leaveRoom(owner.roomId);
        RoomManager.getInstance().show();
        PlayTable.refreshSeats(owner);
        AppState.closeDialog();
    }
}
