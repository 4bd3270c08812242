/*
 * Shared checks for the D1013 and D1014 puzzle frames. Each subclass builds its frame through
 * create and describes it by its music file and its scaled size. Before each test the frame is
 * built on the event thread and its piece labels are read by reflection. After each test any
 * sequencer is closed first, and then every window is disposed. Board positions come from the
 * frame's own tw, th and mx fields, so home follows whichever size was picked last.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequencer;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.filechooser.FileFilter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * What D1013 and D1014 share: sizes, show, start, drag and snap, success, stop, music and open.
 */
abstract class PuzzleTest {
  JFrame game;
  JLabel[] pieces;

  /** The program built as its main builds it. */
  abstract JFrame create();

  /** The music that start plays. */
  abstract String music();

  /** An 800x600 picture scaled to fit, and the width of its pieces in 3 columns. */
  abstract String scaled();

  @BeforeEach
  void open() throws Exception {
    game = Ui.edt(this::create);
    pieces = Ui.get(game, "piclabel");
  }

  @AfterEach
  void close() throws Exception {
    // Where the field is null nothing is closed. Otherwise closing releases the MIDI device before
    // the windows go.
    Sequencer sequencer = Ui.get(game, "sequencer");
    if (sequencer != null) sequencer.close();
    Ui.closeAll();
  }

  int field(String name) {
    return (Integer) Ui.get(game, name);
  }

  Point home(int i) {
    // Piece i belongs in column i % mx and row i / mx. With mx 3, tw 100 and th 75, piece 4 goes
    // to (30 + 100, 90 + 75) = (130, 165).
    return new Point(30 + field("tw") * (i % field("mx")), 90 + field("th") * (i / field("mx")));
  }

  JMenuItem item(String name) {
    return Ui.get(game, name);
  }

  /** The filters that the last file chooser offered, by description. */
  Map<String, FileFilter> filters() {
    // The filters are keyed by description so that a test can pick one out by its label; where two
    // share a description, the later one is kept.
    Map<String, FileFilter> offered = new HashMap<>();
    for (FileFilter f : ((JFileChooser) Ui.get(game, "myFileChooser")).getChoosableFileFilters())
      offered.put(f.getDescription(), f);
    return offered;
  }

  void size(int i) throws Exception {
    // Sizes are picked through the radio items of item2, whose index s matches the name at
    // m_select[s].
    Ui.click(((JRadioButtonMenuItem[]) Ui.get(game, "item2"))[i]);
  }

  @Test
  void eachSizeCutsThePictureAndDrawsTheBoard() throws Exception {
    String[] names = Ui.get(game, "m_select");
    JComponent board = Ui.get(game, "pan1");
    for (int s = 0; s < 16; s++) {
      size(s);
      // The digits at index 0 and index 2 of each size name give the column count and the row
      // count.
      int mx = names[s].charAt(0) - '0', my = names[s].charAt(2) - '0';
      assertEquals(mx * my, field("m_pices"));
      BufferedImage cut = Ui.get(game, "image32");
      int tw = cut.getWidth() / mx, th = cut.getHeight() / my;
      // Only pieces that are actually on the board count, so exactly mx * my labels must be added
      // for this size.
      List<JLabel> shown = new ArrayList<>(Arrays.asList(pieces));
      shown.retainAll(Arrays.asList(board.getComponents()));
      assertEquals(mx * my, shown.size());
      for (int i = 0; i < mx * my; i++) {
        assertEquals(home(i), pieces[i].getLocation());
        assertEquals(tw + "x" + th, pieces[i].getIcon().getIconWidth() + "x" + pieces[i].getIcon().getIconHeight());
      }
      // The board is painted into a 650x650 image to test its frame lines. The pixel just past the
      // last piece's corner must be pure red. The pixel one step right of the right edge and the
      // pixel one step below the bottom edge must both be 0xffafaf.
      BufferedImage drawn = new BufferedImage(650, 650, BufferedImage.TYPE_INT_RGB);
      Ui.edt(() -> { board.paint(drawn.getGraphics()); return null; });
      assertEquals(0xff0000, drawn.getRGB(30 + tw * mx, 90 + th * my) & 0xffffff);
      assertEquals(0xffafaf, drawn.getRGB(31 + tw * mx, 95) & 0xffffff);
      assertEquals(0xffafaf, drawn.getRGB(35, 91 + th * my) & 0xffffff);
    }
  }

  @Test
  void showStartSnapAndSuccess() throws Exception {
    // Size index 4 is expected to give the 6 pieces that the loops below use.
    size(4);
    Ui.click(item("mstart"));
    assertEquals("time : 0 -> time : 1", Ui.tick(game));
    for (int i = 0; i < 6; i++) {
      assertTrue(pieces[i].getX() >= 30 && pieces[i].getX() < 360 && pieces[i].getY() >= 90 && pieces[i].getY() < 300);
    }
    // Piece 2 dropped at (300, 280), far from home, must stay exactly where it was dropped.
    Ui.drop(pieces[2], 300, 280);
    assertEquals(new Point(300, 280), pieces[2].getLocation());
    Ui.solve(game, 6, this::home);
    // Success must also close the sequencer, so the music ends with the game.
    assertFalse(((Sequencer) Ui.get(game, "sequencer")).isOpen());
    Ui.click(item("mstart"));
    Ui.drop(pieces[0], 30, 90);
    assertFalse(((JLabel) Ui.get(game, "feedback")).isVisible());
    // Show must put all six pieces back home, even after a restart has scattered them.
    Ui.click(item("mshow"));
    for (int i = 0; i < 6; i++) assertEquals(home(i), pieces[i].getLocation());
  }

  @Test
  void startPlaysTheMusicOverAndOverAndStopEndsIt() throws Exception {
    Ui.click(item("mstart"));
    Sequencer sequencer = Ui.get(game, "sequencer");
    assertNotNull(sequencer);
    assertTrue(sequencer.isRunning());
    // The loop count must be LOOP_CONTINUOUSLY, and the loaded sequence must have the music file's
    // tick length, so that the expected file plays over and over.
    assertEquals(Sequencer.LOOP_CONTINUOUSLY, sequencer.getLoopCount());
    assertEquals(MidiSystem.getSequence(getClass().getResource(music())).getTickLength(),
        sequencer.getSequence().getTickLength());
    Ui.click(item("mstop"));
    JLabel feedback = Ui.get(game, "feedback");
    assertEquals("Stop!", feedback.getText());
    assertTrue(feedback.isVisible());
    assertFalse(sequencer.isOpen());
    // After stop, a tick no longer moves the clock.
    assertEquals("time : 0 -> time : 0", Ui.tick(game));
  }

  @Test
  void snapNeedsLessThanEightPixels() throws Exception {
    // Index 7 must exist, so size 9 has at least 8 pieces.
    size(9);
    Ui.click(item("mstart"));
    Ui.checkSnap(game, 7, home(7));
  }

  @Test
  void openScalesTheChosenPictureAndKeepsTheOldOneOtherwise(@TempDir File folder) throws Exception {
    File bmp = new File(folder, "big.bmp");
    ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "bmp", bmp);
    File junk = new File(folder, "junk.jpg");
    Files.writeString(junk.toPath(), "no picture");
    // Once the 3-column size at index 4 is picked, the 800x600 bmp must come back scaled as
    // scaled() gives it.
    Ui.choose(item("mopen"), bmp);
    size(4);
    BufferedImage picture = Ui.get(game, "image32");
    assertEquals(scaled(), picture.getWidth() + "x" + picture.getHeight() + " " + field("tw"));
    assertTrue(filters().keySet().containsAll(List.of("圖檔類別 (*.bmp)", "圖檔類別 (*.png)", "圖檔類別 (*.gif)", "圖檔類別 (*.jpg)")));
    // The source image is compared by identity: a cancel, and then a file that holds no picture,
    // must both leave this same object in place.
    Object source = Ui.get(Ui.get(game, "mSplitImageComponent"), "image");
    Ui.choose(item("mopen"), null);
    Ui.choose(item("mopen"), junk);
    assertSame(source, Ui.get(Ui.get(game, "mSplitImageComponent"), "image"));
  }

  @Test
  void fileFilterTakesFoldersAndItsExtensionOnly(@TempDir File folder) throws Exception {
    Ui.choose(item("mopen"), null);
    FileFilter jpg = filters().get("圖檔類別 (*.jpg)");
    assertTrue(jpg.accept(folder));
    assertTrue(jpg.accept(new File(folder, "A.JPG")));
    assertFalse(jpg.accept(new File(folder, ".jpg")));
    assertFalse(jpg.accept(new File(folder, "a.")));
    assertFalse(jpg.accept(new File(folder, "a.png")));
  }
}
