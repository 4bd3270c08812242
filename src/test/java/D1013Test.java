/*
 * Runs the shared puzzle tests against D1013, built the way an applet is built, by init and then
 * start. It adds checks for the command button's picture and for the draggable overlay label.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class D1013Test extends PuzzleTest {
  JFrame create() {
    D1013 d = new D1013();
    d.init();
    d.start();
    return d;
  }

  String music() {
    return "music.midi";
  }

  /**
   * An 800x600 picture fits into 200x150, and 200 / 3 gives pieces 66 wide.
   */
  String scaled() {
    return "200x150 66";
  }

  @Test
  void theButtonFollowsTheGame() throws Exception {
    Ui.click(item("mshow"));
    assertTrue(Ui.icon(Ui.get(game, "command")).endsWith("start.jpg"));
    Ui.click(item("mstart"));
    assertTrue(Ui.icon(Ui.get(game, "command")).endsWith("stop.jpg"));
    Ui.click(item("mstop"));
    assertTrue(Ui.icon(Ui.get(game, "command")).endsWith("image.jpg"));
  }

  @Test
  void theOverlayCanBeDragged() throws Exception {
    JLabel overlay = Ui.get(game, "lb");
    assertEquals(new Point(30, 90), overlay.getLocation());
    Ui.edt(() -> {
      // The press at (5, 5) and the drag to (25, 15) move the pointer 20 right and 10 down, so the
      // overlay must go from (30, 90) to (50, 100).
      Ui.mouse(overlay, MouseEvent.MOUSE_PRESSED, 5, 5);
      Ui.mouse(overlay, MouseEvent.MOUSE_DRAGGED, 25, 15);
      return null;
    });
    assertEquals(new Point(50, 100), overlay.getLocation());
  }
}
