/*
 * Checks that D1012 shows a picture at 600x450 in one scroll pane and a half-size 300x225 copy in
 * a second scroll pane.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class D1012Test {
  @AfterEach
  void close() throws Exception {
    Ui.closeAll();
  }

  @Test
  void showsThePictureAndItsHalfSizeCopySideBySide() throws Exception {
    D1012 frame = Ui.edt(D1012::new);
    JScrollPane picture = Ui.get(frame, "scroll2");
    JScrollPane copy = Ui.get(frame, "scroll3");
    Icon big = ((JLabel) picture.getViewport().getView()).getIcon();
    Icon half = ((JLabel) copy.getViewport().getView()).getIcon();
    assertEquals("600x450", big.getIconWidth() + "x" + big.getIconHeight());
    assertEquals("300x225", half.getIconWidth() + "x" + half.getIconHeight());
    // Layout is forced on the event thread so that both panes get real bounds. Both panes must
    // then have some width, and their bounds must not overlap.
    Ui.edt(() -> { frame.validate(); return null; });
    assertTrue(picture.getWidth() > 0 && copy.getWidth() > 0);
    assertFalse(picture.getBounds().intersects(copy.getBounds()));
  }
}
