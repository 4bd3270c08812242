import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Toolkit;
import java.lang.reflect.Proxy;
import java.net.URL;

import javax.swing.JFrame;

/**
 * Stands in for the browser that would host the applet d1_01: it gives the applet its code base
 * (the folder that holds d1_01.class and pic/) and loads its pictures, then calls init() and
 * start() in a frame. Members that d1_01 does not reach return null or do nothing.
 */
public class d1_01Host {
  public static void main(String args[]) throws Exception {
    URL codeBase = new URL(d1_01.class.getResource("d1_01.class"), ".");
    Object host = Proxy.newProxyInstance(d1_01Host.class.getClassLoader(),
        new Class<?>[] {AppletStub.class, AppletContext.class},
        (proxy, method, arguments) -> {
          switch (method.getName()) {
            case "getCodeBase": return codeBase;
            case "getAppletContext": return proxy;
            case "getImage": return Toolkit.getDefaultToolkit().getImage((URL) arguments[0]);
            default: return null;
          }
        });
    d1_01 applet = new d1_01();
    applet.setStub((AppletStub) host);
    JFrame window = new JFrame("d1_01");
    window.getContentPane().add(applet);
    window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    window.setSize(500, 400);
    applet.init();
    applet.start();
    window.setVisible(true);
  }
}
