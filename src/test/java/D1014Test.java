/*
 * Runs the shared puzzle tests against D1014 and adds checks for its window title, its six sample
 * pictures and its about window.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

import about.About07;

class D1014Test extends PuzzleTest {
  JFrame create() {
    D1014 d = new D1014();
    d.init();
    d.start();
    return d;
  }

  String music() {
    return "song_001.midi";
  }

  String scaled() {
    // An 800x600 picture fits into 400x300, and 400 / 3 gives pieces 133 wide.
    return "400x300 133";
  }

  @Test
  void theSamplesLoadAndAreCut() throws Exception {
    assertEquals("簡易拚圖遊戲 ePuzzle1 Ver 0.3", game.getTitle());
    String[] samples = Ui.get(game, "m_examp");
    JMenuItem[] items = Ui.get(game, "mpic");
    // Menu item 0 is skipped: items 1 to 6 match sample names 0 to 5.
    for (int i = 1; i <= 6; i++) {
      Ui.click(items[i]);
      BufferedImage sample = ImageIO.read(getClass().getResource(samples[i - 1]));
      BufferedImage cut = Ui.get(game, "image32");
      // The pixel at (9, 9) must match the sample, the longer side must be 400, and the first
      // piece must be half the cut width.
      assertEquals(sample.getRGB(9, 9), cut.getRGB(9, 9));
      assertEquals(400, Math.max(cut.getWidth(), cut.getHeight()));
      assertEquals(cut.getWidth() / 2, pieces[0].getIcon().getIconWidth());
    }
  }

  @Test
  void aboutOpensAndClosesAlone() throws Exception {
    Ui.click(Ui.item(game, "關於..."));
    About07 about = (About07) Arrays.stream(Window.getWindows())
        .filter(w -> w instanceof About07 && w.isShowing()).findFirst().orElseThrow();
    assertEquals("簡易拚圖遊戲 ePuzzle1 Ver 0.3", ((JLabel) about.getContentPane().getComponent(0)).getText());
    // Closing the about window must dispose only that window, while the game frame keeps showing.
    Ui.edt(() -> { about.dispatchEvent(new WindowEvent(about, WindowEvent.WINDOW_CLOSING)); return null; });
    assertFalse(about.isDisplayable());
    assertTrue(game.isShowing());
  }
}
