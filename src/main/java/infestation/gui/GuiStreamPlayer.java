/*
 * Edits a TileStreamPlayer's stream URL, on/off state and volume through a centered dialog 300
 * units wide. Each button changes the tile's fields directly and then sends the tile's own update
 * packet to the server, so every send carries the tile's current state. Key repeat is switched on
 * when the buttons are built and off again in b. Typed keys and clicks are forwarded to the URL
 * text field, and Escape or Close calls k_ on the tile and closes the screen.
 */
package infestation.gui;

import infestation.CoreProxy;
import infestation.Version;
import infestation.tile.TileStreamPlayer;

import org.lwjgl.input.Keyboard;

import unnamed.ModLoader;
import unnamed.awg;
import unnamed.axr;

public class GuiStreamPlayer extends axr
{
  private final int DIALOG_W = 300;
  private final int BUTTON_W = 60;
  private final int VOL_BUTTON_W = 40;

  private int BASE_X;
  private GuiTextFieldFixed textboxUrlName;

  private awg btnOnOff;
  private awg btnSave;
  private awg btnExit;
  private awg btnLouder;
  private awg btnQuieter;

  public GuiStreamPlayer(TileStreamPlayer tileStreamPlayer)
  {
    this.entityStreamPlayer = tileStreamPlayer;
  }

  public void A_()
  {
    // Centers the dialog on half of DIALOG_W, which is 150. Save sits at the left edge, the toggle
    // 63 and Close 126 to its right, Vol- at 300 - 80 - 3 = 217 and Vol+ at 260.
    BASE_X = h / 2 - 150;

    this.k.clear();
    Keyboard.enableRepeatEvents(true);

    if (this.entityStreamPlayer.playing)
      this.btnOnOff = new awg(3, BASE_X + BUTTON_W + 3, 90, BUTTON_W, 20, "Turn Off");
    else {
      this.btnOnOff = new awg(3, BASE_X + BUTTON_W + 3, 90, BUTTON_W, 20, "Turn on");
    }

    this.btnSave = new awg(4, BASE_X, 90, BUTTON_W, 20, "Save");
    this.btnExit = new awg(2, BASE_X + 126, 90, BUTTON_W, 20, "Close");
    this.btnLouder = new awg(6, BASE_X + DIALOG_W - VOL_BUTTON_W, 90, VOL_BUTTON_W, 20, "Vol+");
    this.btnQuieter = new awg(5, BASE_X + DIALOG_W - 80 - 3, 90, VOL_BUTTON_W, 20, "Vol-");

    // The field is prefilled with the tile's current URL, focused so keys reach it at once, and
    // capped at 128 characters.
    this.textboxUrlName = new GuiTextFieldFixed(this, this.m, BASE_X, 60, DIALOG_W, 20, this.entityStreamPlayer.streamUrl);
    this.textboxUrlName.isFocused = true;
    this.textboxUrlName.setMaxStringLength(128);

    this.k.add(this.btnOnOff);
    this.k.add(this.btnSave);
    this.k.add(this.btnExit);
    this.k.add(this.btnLouder);
    this.k.add(this.btnQuieter);

  }

  public void b()
  {
    Keyboard.enableRepeatEvents(false);
  }

  /**
   * Id 2 closes, 3 toggles playing and relabels the button, and 4 stores the trimmed text as the
   * URL. Ids 5 and 6 step the volume by 10.
   */
  protected void a(awg button)
  {
    if (!button.g) return;

    if (button.f == 2) {
      this.entityStreamPlayer.k_();
      ModLoader.getMinecraftInstance().a(null);
    }

    if (button.f == 3) {
      this.entityStreamPlayer.playing = !this.entityStreamPlayer.playing;
      if (this.entityStreamPlayer.playing)
        this.btnOnOff.e = "Turn Off";
      else {
        this.btnOnOff.e = "Turn On";
      }

      CoreProxy.sendToServer(this.entityStreamPlayer.getUpdatePacket().getPacket(), Version.basemodmp);
    }

    if (button.f == 4) {
      this.entityStreamPlayer.streamUrl = this.textboxUrlName.getText().trim();

      CoreProxy.sendToServer(this.entityStreamPlayer.getUpdatePacket().getPacket(), Version.basemodmp);
    }

    // Volume is clamped to 0 to 1000: 5 minus 10 becomes 0, and 995 plus 10 becomes 1000.
    if (button.f == 5) {
      this.entityStreamPlayer.volume -= 10;
      if (this.entityStreamPlayer.volume < 0)
        this.entityStreamPlayer.volume = 0;
      CoreProxy.sendToServer(this.entityStreamPlayer.getUpdatePacket().getPacket(), Version.basemodmp);
    }

    if (button.f == 6) {
      this.entityStreamPlayer.volume += 10;
      if (this.entityStreamPlayer.volume > 1000)
        this.entityStreamPlayer.volume = 1000;
      CoreProxy.sendToServer(this.entityStreamPlayer.getUpdatePacket().getPacket(), Version.basemodmp);
    }
  }

  protected void a(char c, int i)
  {
    if (this.textboxUrlName.isFocused) {
      this.textboxUrlName.textboxKeyTyped(c, i);
    }

    if (i == Keyboard.KEY_ESCAPE) {
      this.entityStreamPlayer.k_();
      ModLoader.getMinecraftInstance().a(null);
    }
  }

  /**
   * super handles the click first, then the text field receives the same position and button
   * value.
   */
  protected void a(int i, int j, int flag)
  {
    super.a(i, j, flag);
    this.textboxUrlName.mouseClicked(i, j, flag);
  }

  public void c()
  {
    this.textboxUrlName.updateCursorCounter();
  }

  /**
   * Buttons are drawn here directly rather than through super, and only those whose g flag is set.
   * The text box is drawn last.
   */
  public void a(int i, int j, float f)
  {
    b(this.m, "Shoutcast stream URL:", BASE_X, 20, 0x8B00);
    b(this.m, "Only MP3 streams are supported. No AAC!", BASE_X, 40, 0xCD3333);

    for (int k = 0; k < this.k.size(); k++) {
      Object obj = this.k.get(k);
      if (obj instanceof awg) {
        awg guibutton = (awg)obj;

        if (guibutton.g)
          guibutton.a(g, i, j);
      }
    }
    this.textboxUrlName.drawTextBox();
  }

  private TileStreamPlayer entityStreamPlayer;
}
