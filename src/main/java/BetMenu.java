/*
 * Opens a bet menu sized from the local seat's stack: all-in and other-amount items always, half
 * and quarter items only above thresholds.
 */
import java.util.Vector;

final class BetMenu implements Action {
   final PlayTable owner;

   BetMenu(PlayTable owner) {
      this.owner = owner;
   }

   public final void execute() {
      MenuItem allItem = new MenuItem("Tố hết: " + BetAmounts.stacks[this.owner.mySeat] + "xu", new BuyAllAction(this));
      MenuItem halfItem = new MenuItem(BetAmounts.stacks[this.owner.mySeat] / 2 + "xu", new HalfBetAction(this));
      MenuItem quarterItem = new MenuItem(BetAmounts.stacks[this.owner.mySeat] / 4 + "xu", new QuarterBetAction(this));
      MenuItem otherItem = new MenuItem("Số khác.", new OtherAmountAction(this));
      Vector items;
      (items = new Vector()).addElement(allItem);
      // Integer halves: stack 21 gives 10 and is dropped, 22 gives 11 and is kept.
      if (BetAmounts.stacks[this.owner.mySeat] / 2 > 10) {
         items.addElement(halfItem);
      }

      // Quarter needs a stack of at least 24: 23 gives 5 and is dropped.
      if (BetAmounts.stacks[this.owner.mySeat] / 4 > 5) {
         items.addElement(quarterItem);
      }

      items.addElement(otherItem);
      AppState.menu.open(items, 0);
   }
}
