package about;

import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * About window of the puzzle game. Closing it disposes the window and leaves the game running.
 */
public class About07 extends JFrame {
  public About07() {
    super("關於");
    JLabel name = new JLabel("簡易拚圖遊戲 ePuzzle1 Ver 0.3", SwingConstants.CENTER);
    name.setFont(new Font("Dialog", Font.PLAIN, 16));
    getContentPane().add(name);
    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    setSize(320, 120);
    setVisible(true);
  }
}
