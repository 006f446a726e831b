// Stand-in for the host (the game): InventoryScreen, the 176x166 player inventory: armour,
// offhand, main inventory and hotbar slots with their items.
package net.minecraft;

/**
 * Only draws the inventory: slots show their stacks but take no clicks, the crafting area is just
 * its label, and a black box with the name stands where the game renders the player model.
 */
public class class_490 extends class_437 {
    private final class_1657 player;

    public class_490(class_1657 player) {
        super(class_2561.method_43470("Inventory"));
        this.player = player;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int left = (field_22789 - 176) / 2;
        int top = (field_22790 - 166) / 2;
        context.method_25294(left, top, left + 176, top + 166, 0xFFC6C6C6);
        context.method_25294(left, top, left + 176, top + 1, 0xFFFFFFFF);
        context.method_25294(left + 175, top, left + 176, top + 166, 0xFF555555);
        context.method_25294(left, top + 165, left + 176, top + 166, 0xFF555555);
        context.method_25294(left + 26, top + 8, left + 75, top + 78, 0xFF000000);
        context.method_51439(field_22793, player.method_5477(), left + 28, top + 68, 0xFFFFFFFF, false);
        context.method_51439(field_22793, class_2561.method_43470("Crafting"), left + 97, top + 8, 0xFF404040, false);
        class_1661 inv = player.method_31548();
        for (int i = 0; i < 4; i++) {
            slot(context, inv, 39 - i, left + 8, top + 8 + i * 18);
        }
        slot(context, inv, 40, left + 77, top + 62);
        for (int i = 9; i < 36; i++) {
            slot(context, inv, i, left + 8 + (i % 9) * 18, top + 84 + (i / 9 - 1) * 18);
        }
        for (int i = 0; i < 9; i++) {
            slot(context, inv, i, left + 8 + i * 18, top + 142);
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void slot(class_332 context, class_1661 inv, int index, int x, int y) {
        context.method_25294(x - 1, y - 1, x + 17, y + 17, 0xFF373737);
        context.method_25294(x, y, x + 17, y + 17, 0xFFFFFFFF);
        context.method_25294(x, y, x + 16, y + 16, 0xFF8B8B8B);
        class_1799 stack = inv.method_5438(index);
        context.method_51427(stack, x, y);
        context.drawStackCount(field_22793, stack, x, y);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        if (field_22787.field_1690.field_1822.method_1417(input)) {
            method_25419();
            return true;
        }
        return super.method_25404(input);
    }
}
