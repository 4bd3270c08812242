import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * Holds the source picture of a puzzle and the scaled copy that its callers make of it.
 */
public class SplitImageComponent {
  private BufferedImage image;
  private BufferedImage secondImage;

  /**
   * Reads the picture file at path (bmp, png, gif or jpg); a relative path resolves against the
   * working directory. A file that holds no readable picture ends in an unchecked exception.
   */
  public SplitImageComponent(String path) {
    try {
      image = ImageIO.read(new File(path));
    }
    catch(IOException e) {
      throw new UncheckedIOException(e);
    }
    if (image == null) {
      throw new IllegalArgumentException("No picture in " + path);
    }
  }

  public SplitImageComponent(BufferedImage image) {
    this.image = image;
  }

  public BufferedImage getImage() {
    return image;
  }

  public void setSecondImage(BufferedImage image) {
    secondImage = image;
  }

  public BufferedImage getSecondImage() {
    return secondImage;
  }
}
