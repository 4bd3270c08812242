/*
 * Checks that ScrollPaneDemo shows a 600-wide picture in a scroll pane. It also checks that one
 * wheel event prints a line describing the turn and scrolls the view down.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseWheelEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ScrollPaneDemoTest {
  @AfterEach
  void close() throws Exception {
    Ui.closeAll();
  }

  @Test
  void showsThePictureAndLogsEachWheelTurn() throws Exception {
    ScrollPaneDemo window = Ui.edt(() -> {
      ScrollPaneDemo w = new ScrollPaneDemo();
      w.setVisible(true);
      return w;
    });
    JScrollPane pane = (JScrollPane) window.getContentPane().getComponent(0);
    assertEquals(600, ((JLabel) pane.getViewport().getView()).getIcon().getIconWidth());
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // System.out is swapped for a buffer only around the event and is put back in finally, so a
    // failure cannot leave the stream redirected for later tests.
    System.setOut(new PrintStream(printed, true, "UTF-8"));
    try {
      Ui.edt(() -> {
        // A unit-scroll wheel event at (50, 50) with a scroll amount of 3 and 1 rotation; the
        // printed line must echo all three values.
        pane.dispatchEvent(new MouseWheelEvent(pane, MouseWheelEvent.MOUSE_WHEEL,
            System.currentTimeMillis(), 0, 50, 50, 0, false,
            MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1));
        return null;
      });
    }
    finally {
      System.setOut(out);
    }
    assertEquals("Mouse wheel rotated. Scroll Amount = 3, Wheel Rotations = 1, "
        + "Scroll Type = WHEEL_UNIT_SCROLL", printed.toString("UTF-8").trim());
    assertTrue(pane.getViewport().getViewPosition().y > 0);
  }
}
