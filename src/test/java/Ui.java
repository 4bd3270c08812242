/*
 * Helpers that drive the programs from the test thread. Every Swing action goes through edt, which
 * runs it on the event thread and waits for it to finish, and program fields are read by name
 * through reflection. drop, tick and choose build on these to act as a user would. checkSnap and
 * solve bundle the snap rule and the win rule that several test classes share. choose needs a
 * second thread because clicking open does not return while the chooser is open.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.function.IntFunction;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Drives the programs as a user does: menu clicks and mouse events on the event thread.
 */
class Ui {
  /**
   * Runs the task on the event thread and blocks until it finishes. An Exception thrown by the
   * task is rethrown unwrapped. An Error, such as a failed assertion, stays wrapped in the
   * ExecutionException.
   */
  static <T> T edt(Callable<T> task) throws Exception {
    FutureTask<T> future = new FutureTask<>(task);
    SwingUtilities.invokeLater(future);
    try {
      return future.get();
    }
    catch(ExecutionException e) {
      throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
    }
  }

  static void click(AbstractButton button) throws Exception {
    // doClick(0) fires the button's action at once, with no pause for the pressed look.
    edt(() -> { button.doClick(0); return null; });
  }

  /** Reads a field of the program, private ones too. */
  @SuppressWarnings("unchecked")
  static <T> T get(Object owner, String name) {
    try {
      // getDeclaredField looks only in the owner's own class, so an inherited field is not found
      // and the test fails with an AssertionError.
      Field field = owner.getClass().getDeclaredField(name);
      field.setAccessible(true);
      return (T) field.get(owner);
    }
    catch(ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  static JMenuItem item(JFrame frame, String text) {
    for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++)
      for (Component c : frame.getJMenuBar().getMenu(m).getMenuComponents())
        if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(text))
          return (JMenuItem) c;
    // Only the items directly inside each top-level menu are compared by exact text; the items of
    // a nested menu are not searched.
    throw new AssertionError("no menu item " + text);
  }

  static void mouse(Component c, int id, int x, int y) {
    // The event holds the left button down, with one click, at (x, y) relative to the component.
    c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
        InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
  }

  /** Presses a label, drags it until its corner is at (x, y), and releases it. */
  static void drop(JLabel label, int x, int y) throws Exception {
    edt(() -> {
      Point at = label.getLocation();
      mouse(label, MouseEvent.MOUSE_PRESSED, 2, 2);
      // The drag point is offset from the press point by the distance from the current corner to
      // (x, y). A label at (100, 50) dropped at (250, 260) is pressed at (2, 2) and dragged to
      // (152, 212).
      mouse(label, MouseEvent.MOUSE_DRAGGED, 2 + x - at.x, 2 + y - at.y);
      mouse(label, MouseEvent.MOUSE_RELEASED, 2, 2);
      return null;
    });
  }

  /** One timer tick: the time label before and after it. */
  static String tick(Object game) throws Exception {
    JLabel time = get(game, "time1");
    Timer timer = get(game, "timer");
    return edt(() -> {
      String before = time.getText();
      ((ActionListener) game).actionPerformed(new ActionEvent(timer, ActionEvent.ACTION_PERFORMED, null));
      return before + " -> " + time.getText();
    });
  }

  /** Clicks open and answers its file chooser: picks file, or cancels where file is null. */
  static void choose(AbstractButton open, File file) throws Exception {
    // This thread polls every 50 ms for a showing dialog whose first component is a JFileChooser.
    // It answers the chooser from the event thread and stops once it has done so.
    Thread answer = new Thread(() -> {
      try {
        while (!edt(() -> {
          for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof JDialog
                && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser chooser) {
              if (file == null) chooser.cancelSelection();
              else { chooser.setSelectedFile(file); chooser.approveSelection(); }
              return true;
            }
          return false;
        })) Thread.sleep(50);
      }
      catch(Exception e) { throw new RuntimeException(e); }
    });
    answer.start();
    click(open);
    // join makes the test go on only after the chooser has been answered.
    answer.join();
  }

  /** The snap rule: 7 px off home snaps, 8 px off does not, and a piece dragged away is unplaced. */
  static void checkSnap(Object game, int i, Point home) throws Exception {
    JLabel piece = ((JLabel[]) get(game, "piclabel"))[i];
    int[] status = get(game, "statuslist");
    // Each of the four 8-pixel offsets must leave the piece exactly where it was dropped, with
    // status 0.
    for (int[] off : new int[][] {{8, 0}, {-8, 0}, {0, 8}, {0, -8}}) {
      drop(piece, home.x + off[0], home.y + off[1]);
      assertEquals(new Point(home.x + off[0], home.y + off[1]), piece.getLocation());
      assertEquals(0, status[i]);
    }
    // A diagonal miss of 7 pixels must snap the piece exactly home and set its status to 1.
    drop(piece, home.x - 7, home.y + 7);
    assertEquals(home, piece.getLocation());
    assertEquals(1, status[i]);
    drop(piece, home.x + 40, home.y);
    assertEquals(0, status[i]);
    drop(piece, home.x + 7, home.y - 7);
    assertEquals(home, piece.getLocation());
  }

  /** Drops the first n pieces near home: only the last drop ends the game. */
  static void solve(Object game, int n, IntFunction<Point> home) throws Exception {
    JLabel[] pieces = get(game, "piclabel");
    JLabel feedback = get(game, "feedback");
    for (int i = 0; i < n; i++) {
      assertFalse(feedback.isVisible());
      Point at = home.apply(i);
      // Each drop misses home by 3 pixels, close enough to snap. Because feedback is checked
      // hidden before each drop, only the last drop may end the game.
      drop(pieces[i], at.x + 3, at.y - 3);
      assertEquals(at, pieces[i].getLocation());
    }
    assertTrue(feedback.isVisible());
    assertEquals("Successful!", feedback.getText());
    assertFalse(((Timer) get(game, "timer")).isRunning());
  }

  static String icon(AbstractButton button) {
    // An ImageIcon built from a file name or a URL takes that location as its description, so
    // tests match on how the file name ends.
    return ((ImageIcon) button.getIcon()).getDescription();
  }

  static void closeAll() throws Exception {
    // Disposes every window the JVM knows of, including dialogs and about windows that a test left
    // open.
    edt(() -> { for (Window w : Window.getWindows()) w.dispose(); return null; });
  }
}
