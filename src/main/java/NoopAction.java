/**
 * Action whose execute does no work when it is chosen.
 */
final class NoopAction implements Action {

    NoopAction(GameBoard b) {
    }

    public final void execute() {
    }
}
