/*
 * Checks the D1011 puzzle frame through its menu items and fields: show, start, the one-second
 * timer, drag and snap, success, stop, and opening a new picture. Each test builds a fresh frame
 * on the event thread and reads its 16 piece labels by reflection. Every window is disposed
 * afterwards, so no frame carries over into the next test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class D1011Test {
  D1011 game;
  JLabel[] pieces;

  @BeforeEach
  void open() throws Exception {
    game = Ui.edt(D1011::new);
    pieces = Ui.get(game, "piclabel");
  }

  @AfterEach
  void close() throws Exception {
    Ui.closeAll();
  }

  /**
   * Piece i belongs in column i % 4 and row i / 4 of a board whose top-left corner is (30, 90).
   * With tw at 110, piece 6 goes to (30 + 110 * 2, 90 + th) = (250, 90 + th).
   */
  Point home(int i) {
    return new Point(30 + game.tw * (i % 4), 90 + game.th * (i / 4));
  }

  @Test
  void showPutsTheSlicesAtHome() throws Exception {
    Ui.click(game.mshow);
    for (int i = 0; i < 16; i++) {
      assertEquals(home(i), pieces[i].getLocation());
      assertEquals(110, pieces[i].getIcon().getIconWidth());
    }
    assertTrue(Ui.icon(Ui.get(game, "command")).endsWith("start.jpg"));
  }

  @Test
  void startScattersAndCountsTime() throws Exception {
    Ui.click(game.mstart);
    assertEquals("time : 0 -> time : 1", Ui.tick(game));
    Timer timer = Ui.get(game, "timer");
    assertTrue(timer.isRunning());
    assertEquals(1000, timer.getDelay());
    // Each scattered piece must have its corner inside x 30 to 359 and y 90 to 299.
    for (JLabel piece : pieces) {
      assertTrue(piece.getX() >= 30 && piece.getX() < 360 && piece.getY() >= 90 && piece.getY() < 300);
    }
    assertTrue(Ui.icon(Ui.get(game, "command")).endsWith("stop.jpg"));
    // A second click on the start item is expected to end the run and reset the clock label to 0.
    Ui.click(game.mstart);
    assertEquals("time : 0", ((JLabel) Ui.get(game, "time1")).getText());
  }

  @Test
  void piecesSnapHomeAndTheLastOneWins() throws Exception {
    Ui.click(game.mstart);
    Ui.drop(pieces[5], 250, 260);
    assertEquals(new Point(250, 260), pieces[5].getLocation());
    Ui.checkSnap(game, 6, home(6));
    // solve drops all 16 pieces near home, so the last drop must end the game and flip the button
    // back to the image picture.
    Ui.solve(game, 16, this::home);
    assertTrue(Ui.icon(Ui.get(game, "command")).endsWith("image.jpg"));
    Ui.click(game.mstart);
    // After a restart, one piece dropped home on its own must not end the game.
    Ui.drop(pieces[0], 30, 90);
    assertFalse(((JLabel) Ui.get(game, "feedback")).isVisible());
  }

  @Test
  void stopEndsTheGameAndTicksCountOnlyWhileItRuns() throws Exception {
    assertEquals("time : 0 -> time : 0", Ui.tick(game));
    Ui.click(game.mstart);
    Ui.tick(game);
    Ui.click(game.mstop);
    JLabel feedback = Ui.get(game, "feedback");
    assertTrue(feedback.isVisible());
    assertEquals("Stop!", feedback.getText());
    assertFalse(((Timer) Ui.get(game, "timer")).isRunning());
    assertEquals("time : 1 -> time : 1", Ui.tick(game));
  }

  @Test
  void openCutsANewPictureAndCancelKeepsIt(@TempDir File folder) throws Exception {
    File picture = new File(folder, "new.png");
    ImageIO.write(new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB), "png", picture);
    // Cancelling the chooser must keep the old picture, so the slices stay 110 wide.
    Ui.choose(Ui.item(game, "開啟檔案"), null);
    assertEquals(110, pieces[0].getWidth());
    // A 200x120 picture cut into 4 columns and 4 rows gives 50x30 slices.
    Ui.choose(Ui.item(game, "開啟檔案"), picture);
    Ui.click(game.mshow);
    for (int i = 0; i < 16; i++) {
      assertEquals(home(i), pieces[i].getLocation());
      assertEquals("50x30", pieces[i].getIcon().getIconWidth() + "x" + pieces[i].getIcon().getIconHeight());
    }
  }
}
