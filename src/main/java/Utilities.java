import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Picture helpers shared by the puzzle frames.
 */
public class Utilities {
  /**
   * Returns the picture as a BufferedImage. An Image from Toolkit.getImage may still be loading:
   * ImageIcon waits for it through a MediaTracker, so the width and height are real.
   */
  public static BufferedImage makeBufferedImage(Image image) {
    ImageIcon icon = new ImageIcon(image);
    BufferedImage bi = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(),
                                         BufferedImage.TYPE_INT_ARGB);
    Graphics g = bi.createGraphics();
    g.drawImage(icon.getImage(), 0, 0, null);
    g.dispose();
    return bi;
  }
}
