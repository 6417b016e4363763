/*
 * Keeps a single line of text that is edited only at its end. Key input appends printable
 * characters or removes the last one, and a click of any mouse button focuses the box only when it
 * lands inside it. Drawing shows the text with an underscore that blinks while the box is focused.
 * The blink only moves if the owner calls updateCursorCounter on every update.
 */
package infestation.gui;

import org.lwjgl.input.Keyboard;

import unnamed.awv;
import unnamed.axr;

/**
 * A one-line text box: typed characters go in at the cursor, which stands at the end of the text.
 */
public class GuiTextFieldFixed
{
    private final axr parentGuiScreen;
    private final awv fontRenderer;
    private final int xPos;
    private final int yPos;
    private final int width;
    private final int height;
    private String text;
    /**
     * Typing stops once the text holds this many characters, but backspace still works; with 32
     * characters already there, a new character is dropped.
     */
    private int maxStringLength = 32;
    private int cursorCounter = 0;
    public boolean isFocused = false;

    public GuiTextFieldFixed(axr parentGuiScreen, awv fontRenderer, int x, int y, int width, int height, String text)
    {
        this.parentGuiScreen = parentGuiScreen;
        this.fontRenderer = fontRenderer;
        this.xPos = x;
        this.yPos = y;
        this.width = width;
        this.height = height;
        this.text = text;
    }

    public void setMaxStringLength(int length)
    {
        maxStringLength = length;
    }

    public String getText()
    {
        return text;
    }

    public void updateCursorCounter()
    {
        cursorCounter++;
    }

    public void textboxKeyTyped(char c, int keyCode)
    {
        if (!isFocused) {
            return;
        }
        if (keyCode == Keyboard.KEY_BACK) {
            if (text.length() > 0) {
                // Backspace on empty text leaves it unchanged.
                text = text.substring(0, text.length() - 1);
            }
        } else if (c >= ' ' && c != 127 && text.length() < maxStringLength) {
            // Control characters below space and DEL (127) never get here, so only printable
            // characters are added.
            text = text + c;
        }
    }

    public void mouseClicked(int x, int y, int button)
    {
        // Right and bottom edges are exclusive, and a click anywhere outside the box takes focus
        // away.
        isFocused = x >= xPos && x < xPos + width && y >= yPos && y < yPos + height;
    }

    public void drawTextBox()
    {
        parentGuiScreen.a(xPos - 1, yPos - 1, xPos + width + 1, yPos + height + 1, 0xFFA0A0A0, 0xFFA0A0A0);
        parentGuiScreen.a(xPos, yPos, xPos + width, yPos + height, 0xFF000000, 0xFF000000);
        // The underscore shows for 6 counter steps and hides for 6: counts 0 to 5 show it, 6 to 11
        // hide it, and 12 shows it again.
        boolean cursorShown = isFocused && cursorCounter / 6 % 2 == 0;
        // Text starts 4 pixels in and an 8-pixel line is centred vertically: with height 20 the
        // offset is (20 - 8) / 2 = 6.
        fontRenderer.b(text + (cursorShown ? "_" : ""), xPos + 4, yPos + (height - 8) / 2, 0xE0E0E0);
    }
}
