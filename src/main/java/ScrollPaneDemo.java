/*
 * Shows earth.jpg inside a scroll pane in a 300x250 window and prints the scroll amount, rotation
 * count and scroll type of every mouse wheel event to standard output. The listener only logs; the
 * scroll pane does the scrolling itself.
 */
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public class ScrollPaneDemo extends JFrame {
  public ScrollPaneDemo() {
    super("JScrollPane Demo");
    // The file name is resolved against the working directory, not the classpath.
    ImageIcon icon = new ImageIcon("earth.jpg");
    JScrollPane jsp = new JScrollPane(new JLabel(icon));
    // 啟動滾輪捲動功能
    jsp.setWheelScrollingEnabled(true);
    // 滑鼠滾輪動作事件監聽
    jsp.addMouseWheelListener(new MouseWheelListener() {
      public void mouseWheelMoved(MouseWheelEvent e) {
        // 捲軸捲動量
        int scrollAmount = e.getScrollAmount();
        String scrollType = (e.getScrollType() ==
                             MouseWheelEvent.WHEEL_UNIT_SCROLL) ?
                            "WHEEL_UNIT_SCROLL" : "WHEEL_BLOCK_SCROLL";

        // 從滑鼠滾輪旋轉取得轉動次數
        int wheelRotation = e.getWheelRotation();

        System.out.println("Mouse wheel rotated. " +
                           "Scroll Amount = " + scrollAmount +
                           ", Wheel Rotations = " + wheelRotation +
                           ", Scroll Type = " + scrollType);

      }
    });
    getContentPane().add(jsp);
    setSize(300, 250);
  }

  public static void main(String args[]) {
    // If the system look and feel cannot be set, the exception is ignored and the default look
    // stays.
    try {
      UIManager.setLookAndFeel(
          UIManager.getSystemLookAndFeelClassName());
    }
    catch(Exception ex) { }
    ScrollPaneDemo window = new ScrollPaneDemo();
    window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    window.setVisible(true);
  }
}
