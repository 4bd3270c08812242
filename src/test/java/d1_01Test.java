/*
 * Checks the d1_01 applet running in the frame that d1_01Host.main builds. One command button
 * steps the applet through show, play and stop. Each show after the first finished game moves to
 * the next picture set. The tests also cover the clock, which counts only during play, and the
 * snap rule.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class d1_01Test {
  d1_01 applet;
  JButton command;
  JLabel[] pieces;

  @BeforeEach
  void open() throws Exception {
    // main runs on the event thread; the applet is then taken from the showing frame whose first
    // content component is a d1_01.
    Ui.edt(() -> { d1_01Host.main(new String[0]); return null; });
    for (Frame f : Frame.getFrames())
      if (f.isShowing() && f instanceof JFrame && ((JFrame) f).getContentPane().getComponent(0) instanceof d1_01 a)
        applet = a;
    command = Ui.get(applet, "command");
    pieces = Ui.get(applet, "piclabel");
  }

  @AfterEach
  void close() throws Exception {
    Ui.closeAll();
  }

  Point home(int i) {
    // A fixed board of 4 columns with 110x70 pieces, starting at (30, 90): piece 5 goes to (140,
    // 160).
    return new Point(30 + 110 * (i % 4), 90 + 70 * (i / 4));
  }

  String shownSet() {
    // The set name is cut from the last piece's icon description, a path that ends in the set name
    // followed by -16.jpg.
    return ((ImageIcon) pieces[15].getIcon()).getDescription().replaceAll(".*/(風景\\d)-16\\.jpg$", "$1");
  }

  @Test
  void theButtonCyclesThroughShowPlayAndStop() throws Exception {
    assertEquals(500, new ImageIcon((Image) Ui.get(applet, "image1")).getIconWidth());
    assertTrue(Ui.icon(command).endsWith("image.jpg"));
    Ui.click(command);
    assertEquals("風景1", shownSet());
    assertEquals(110, pieces[15].getIcon().getIconWidth());
    for (int i = 0; i < 16; i++) assertEquals(home(i), pieces[i].getLocation());
    assertTrue(Ui.icon(command).endsWith("start.jpg"));
    Ui.click(command);
    assertEquals("time : 0 -> time : 1", Ui.tick(applet));
    Ui.solve(applet, 16, this::home);
    assertTrue(Ui.icon(command).endsWith("image.jpg"));
    JLabel feedback = Ui.get(applet, "feedback");
    // After the first win, show steps to sets 2, 3 and then 1 again; each round is started and
    // then stopped without a win.
    for (String set : new String[] {"風景2", "風景3", "風景1"}) {
      Ui.click(command);
      assertEquals(set, shownSet());
      // A piece dropped home before the game starts wins nothing, even with every piece home.
      Ui.drop(pieces[0], 30, 90);
      assertFalse(feedback.isVisible());
      Ui.click(command);
      assertTrue(Ui.icon(command).endsWith("stop.jpg"));
      Ui.click(command);
      assertEquals("Stop!", feedback.getText());
      assertTrue(feedback.isVisible());
    }
  }

  @Test
  void snapAndTimeRules() throws Exception {
    Ui.click(command);
    // Before start, a tick must leave the clock at 0.
    assertEquals("time : 0 -> time : 0", Ui.tick(applet));
    Ui.click(command);
    Ui.checkSnap(applet, 5, home(5));
    // checkSnap leaves piece 5 at home; dropping it far away must leave it exactly where it was
    // dropped.
    Ui.drop(pieces[5], 200, 250);
    assertEquals(new Point(200, 250), pieces[5].getLocation());
    // The next click stops the game, and its timer must stop too.
    Ui.click(command);
    assertFalse(((Timer) Ui.get(applet, "timer")).isRunning());
  }
}
