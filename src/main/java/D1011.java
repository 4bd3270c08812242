/*
 * A Swing jigsaw game that cuts a picture into a 4x4 grid of tiles, shows each tile in a draggable
 * label and times the player. The menu items and the timer share one action handler that switches
 * game_status between stopped (0), showing (1) and running (2). Mouse handlers on each label drag
 * the tile and snap it onto its home cell when it is dropped close enough. The tile size tw/th,
 * the per-tile flags in statuslist and the press anchor x/y are shared state, so a press must come
 * before a drag on the same label. A running game ends when every tile sits in its home cell.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class D1011 extends JFrame implements ActionListener,MouseMotionListener,MouseListener {
  Image img3;
  /**
   * Tiles cut from the bundled image, where index k = 4*row + col. init copies them into img2.
   */
  Image cell[]=new Image[16];
  private static D1011 theApp;

  public static void main(String args[])
  {
    theApp = new D1011();
  }

  private Timer timer;
  private Image image1;
  /**
   * Tiles the labels actually display. open() replaces them with tiles from a chosen file, and
   * cell is left as it was.
   */
  private Image img2[] = new Image[16];
  private JButton command;
  private JLabel time1 = new JLabel("time : 0");
  private JLabel feedback = new JLabel("Successful!", SwingConstants.CENTER);
  private String picname[]={"01","02","03","04","05","06","07","08","09","10","11","12","13","14","15","16"};
  private String piclist[][] = new String[4][16];
  private ImageIcon img[] = new ImageIcon[16];
  private JLabel piclabel[] = new JLabel[16];
  private int picno;
  private ImageIcon but_icon[] = new ImageIcon[3];
  private String but_picname[] = {"image.jpg","start.jpg","stop.jpg"};
  /**
   * Point inside the pressed label where the drag began. mousePressed sets it and mouseDragged
   * measures movement from it.
   */
  private int x,y;
  BufferedImage m_bi = null;
  /**
   * One flag per tile: 1 if the tile was last dropped within snap range of its home cell, else 0.
   * random_picture clears all of them.
   */
  private int statuslist[] = new int[16];
  private int p_time;
  private int game_status;
  FileDialog openDialog;
  final JFileChooser myFileChooser = new JFileChooser();
  //access to the menu item
  JMenuItem mstart;
  JMenuItem mshow;
  JMenuItem mstop;
  JScrollPane pan1;
  static JScrollPane scroll2;
  /**
   * Picture size and tile size. tw and th use integer division, so a 403-pixel-wide image gives
   * tw=100 and its last 3 columns of pixels are never used.
   */
  int iw,ih,tw,th;
  
  public D1011() {
    scroll2 = new JScrollPane(new JLabel(new ImageIcon("earth.jpg")));
    getContentPane().add(scroll2);
    scroll2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    init(); 
    start();
  }

  public void init(){
    ///////////menu///////////////////////////////////////////////////////////////////
    JMenuBar bar = new JMenuBar();
    JMenu file = new JMenu("File");
    file.setMnemonic(KeyEvent.VK_F);
    JMenuItem m1 = new JMenuItem("Exit", KeyEvent.VK_X);
    m1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        actionExit();
      }
    });
    file.add(m1);
    //open
    JMenuItem m3new = new JMenuItem("開啟檔案");
    m3new.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
               open();
      }  
    });
    file.add(m3new);
    //show original
    mshow = new JMenuItem("顯示");
    mshow.addActionListener(this);
    file.add(mshow);
    //start
    mstart = new JMenuItem("開始");
    mstart.addActionListener(this);
    file.add(mstart);
    //stop
    mstop = new JMenuItem("結束");
    mstop.addActionListener(this);
    file.add(mstop);  
    bar.add(file);
    setJMenuBar(bar);

  try{
   img3 = Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("gsave.png"));
   MediaTracker tracker = new MediaTracker(this);
   tracker.addImage(img3,0);
   // Blocks until the image has loaded, so getWidth/getHeight return the real size and not -1.
   tracker.waitForID(0);
   iw = img3.getWidth(null);
   ih = img3.getHeight(null);
   tw = iw / 4;
   th = ih / 4;
 
   MediaTracker tracker1 = new MediaTracker(this);

   for(int i=0;i<4;i++) {
     for(int j=0;j<4;j++) {
      // Crops row i, column j. With tw=100 and th=75, i=1 and j=2 crop a 100x75 area at (200,75),
      // which is stored at k=6.
      ImageFilter cropFilter = new CropImageFilter(j*tw,i*th,tw,th);
      ImageProducer producer = new FilteredImageSource(img3.getSource(),cropFilter);
      int k = 4*i + j;
      cell[k] = createImage(producer);

     tracker1.addImage(cell[k],k);
     }
   }
   // Waits for all 16 crops to finish. An interruption is swallowed and the tiles are used as they
   // are.
   tracker1.waitForAll();
  }catch(InterruptedException e){}
  for(int i = 0;i<16;i++){img2[i]=cell[i];}
    Container con = getContentPane();
    image1 = Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("gsave.png"));
    //////////////////////scroll-panel////////////////////////////////////////////
    JScrollPane pan1 = new JScrollPane(new JLabel(new ImageIcon(image1)));
    pan1.setLayout(null);
    pan1.setSize(400,200);
    pan1.setLayout(null);
    pan1.setSize(400,200);
    /////////// 開始,結束,查看原圖///////////////////////////////////////////////////
    for(int i =0;i<3;i++){
    //創立button物件  
      but_icon[i] = new ImageIcon(this.getClass().getResource(but_picname[i]));
    }	
    command = new JButton(but_icon[0]);
    command.setSize(97,33);
    command.setLocation(380,20);
    command.addActionListener(this);
    pan1.add(command);
    feedback.setBounds(150,202,200,60);
    feedback.setForeground(Color.blue);
    feedback.setVisible(false);
    feedback.setFont(new Font("Arial",Font.PLAIN,36));
    pan1.add(feedback);
    ////////////拼 圖 位 置//////////////////////////////////////////////////
    for(int i=0;i<16;i++){
     piclabel[i] = new JLabel();
     piclabel[i].setSize(tw,th);
     int x = i % 4;
     int y = i / 4;
     // Home cell of tile i on the board whose top-left corner is (30,90). For i=6 this is
     // (30+2*tw, 90+th), and mouseReleased tests against the same formula.
     piclabel[i].setLocation(30+tw*x,90+th*y);
     piclabel[i].addMouseMotionListener(this);
     piclabel[i].addMouseListener(this);
     pan1.add(piclabel[i]);
    }
    picno = 3;
    time1.setSize(80,24);
    time1.setForeground(Color.red);
    time1.setLocation(280,45);
    pan1.add(time1);
    con.add(pan1);
    // Fires actionPerformed once a second with the timer as source. The tick only counts while
    // game_status is 2.
    timer = new Timer(1000,this);
    addWindowListener(new WindowHandler());
    setSize(400,200);
    setVisible(true);
  }

  public void start(){
    game_status = 0;
  }

  /**
   * Pushes the current img2 tiles into the labels. Tiles loaded by open() appear only after the
   * show or start item runs this.
   */
  public void loadpicture(){
    for(int i=0;i<16;i++){
      piclabel[i].setIcon(new ImageIcon(img2[i]));
    }
  }

  public void random_picture(){
     for(int i=0;i<16;i++){
       // Random offsets place each tile's top-left between x 30..359 and y 90..299, anywhere
       // relative to its home cell.
       int h = (int)(Math.random()*330);
       int w = (int)(Math.random()*210);
       piclabel[i].setLocation(30+h,90+w);
       statuslist[i]=0;
     }
  }

  /**
   * Stops at the first 0 flag. It returns true only when all 16 flags are 1.
   */
  public boolean check_finished(){
    boolean flag = true;
    for(int i=0;i<16;i++){
      if(statuslist[i]==0)
      {
      flag = false;
      break;
      }
    }
    return flag;
   }

  private void actionExit() {
    System.exit(0);
  }

  public void open() {
    myFileChooser.setCurrentDirectory(new File("/java/bs"));
    int result = myFileChooser.showOpenDialog(this);
    if(result == JFileChooser.APPROVE_OPTION) {
      File inputFile = myFileChooser.getSelectedFile();
      if(inputFile != null && inputFile.isFile()) {
       
        try { 
            try {     
   // Cuts the chosen file into tiles exactly as init does, but into img2. tw and th take the new
   // file's size.
   img3 = Toolkit.getDefaultToolkit().getImage(inputFile.toString());
   MediaTracker tracker = new MediaTracker(this);
   tracker.addImage(img3,0);
   tracker.waitForID(0);
   iw = img3.getWidth(null);
   ih = img3.getHeight(null);
   tw = iw / 4;
   th = ih / 4;
 
   MediaTracker tracker1 = new MediaTracker(this);

   for(int i=0;i<4;i++) {
     for(int j=0;j<4;j++) {
      ImageFilter cropFilter = new CropImageFilter(j*tw,i*th,tw,th);
      ImageProducer producer = new FilteredImageSource(img3.getSource(),cropFilter);
      int k = 4*i + j;
      img2[k] = createImage(producer);

     tracker1.addImage(img2[k],k);
     }
   }
   tracker1.waitForAll();
  }catch(InterruptedException e){}
  // Resizes the labels to the new tile size and puts them back in their home cells, so the board
  // matches the new picture before the next game.
  for(int i=0;i<16;i++){
     piclabel[i].setSize(tw,th);
     int x = i % 4;
     int y = i / 4;
     piclabel[i].setLocation(30+tw*x,90+th*y);
  }

        } 
        catch(Exception e) {
            System.out.println("Error: " + e);
        }
      }
    }
    repaint();
  }

  public void actionPerformed(ActionEvent e)
  { 
    // The menu items and the timer share this listener. Each branch tests the source on its own,
    // so a tick does nothing here except in the counter branch below.
    if(e.getSource()==mshow){
      game_status = 1;
      loadpicture();
      feedback.setVisible(false);
      command.setIcon(but_icon[1]);
     }
    if(e.getSource()==mstart)	{//遊戲開始 
      // Start resets the clock, shows the tiles, scatters them and clears their flags before the
      // timer starts, so check_finished cannot succeed until tiles are placed again.
      game_status = 2;
      p_time = 0;
      time1.setText("time : "+p_time);
      loadpicture();
      feedback.setVisible(false);
      random_picture();
      timer.start();
      command.setIcon(but_icon[2]);
      repaint();
    }
    if(e.getSource()==mstop){//結束遊戲,顯示停止訊息 
      game_status = 0;
      timer.stop();
      feedback.setText("Stop!");
      feedback.setVisible(true);
      command.setIcon(but_icon[0]);
     }
    // Ticks change the clock only while running. Stop and success both set game_status to 0 and
    // stop the timer.
    if(game_status == 2){
      if(e.getSource()==timer){
        p_time++;
        time1.setText("time : "+p_time);
      }
    }
   }
  public void mouseMoved( MouseEvent event ){}
  /**
   * The event coordinates are relative to the label, which moves with the drag. Each event
   * therefore shifts the label by its distance from the anchor. Pressed at (10,10) and dragged to
   * (14,7), the label moves by (+4,-3), which keeps the grabbed point under the cursor.
   */
  public void mouseDragged( MouseEvent event ){
    int x=event.getX();
    int y=event.getY();
    for(int i=0;i<16;i++){
      if(event.getSource()==piclabel[i]){
       int xx = piclabel[i].getLocation().x;
       int yy = piclabel[i].getLocation().y;
       piclabel[i].setLocation(xx+x-this.x,yy+y-this.y);
      }
    }
  }
        
  /**
   * Records the grab point that mouseDragged uses for every later move of this label.
   */
  public void mousePressed( MouseEvent event ){
    x = event.getX();
    y = event.getY();
  }

  /**
   * Snaps a dropped tile only if its top-left corner is strictly within 8 pixels of its home cell
   * on both axes. With tw=100 and th=75, tile 5 has its home at (130,165): a drop at (136,160)
   * snaps, but a drop at (138,165) does not, and its flag is cleared.
   */
  public void mouseReleased( MouseEvent event ){
    for(int i=0;i<16;i++){
      if(event.getSource()==piclabel[i]){
        int x = piclabel[i].getLocation().x;
        int y = piclabel[i].getLocation().y;
        int xx = 30+i%4*tw;
        int yy = 90+i/4*th;
        if(x>xx-8 && y>yy-8 && x<xx+8 && y<yy+8){
          piclabel[i].setLocation(xx,yy);
          repaint();
          statuslist[i]=1;
          // A running game ends as soon as the last of the 16 flags turns 1 on a drop.
          if(game_status == 2 && check_finished()){
            game_status = 0;
            timer.stop();
            feedback.setText("Successful!");
            feedback.setVisible(true);
            command.setIcon(but_icon[0]);
          } 
        }
        else{ statuslist[i]=0; }   
      }
    }
  }     
   
  public void mouseEntered( MouseEvent event ){}
  public void mouseExited( MouseEvent event ){}
  public void mouseClicked(MouseEvent event ){}

  /**
   * Paints a pink background, a cyan board of 4*tw by 4*th at (30,90) and red lines on every tile
   * boundary, read from the current tw and th at paint time.
   */
  class ImgJPanel extends JPanel  {
    private Image image1;
    public ImgJPanel(Image image) {
      image1 = image;
    }
    public void paintComponent(Graphics g) {
      g.setColor(Color.pink);
      g.fillRect(0,0,800,600);
      g.setColor(Color.cyan);
      g.fillRect(30,90,tw*4,th*4);
      g.setColor(Color.red);
      g.drawLine(30,90+th*0,30+tw*4,90+th*0);
      g.drawLine(30,90+th*1,30+tw*4,90+th*1);
      g.drawLine(30,90+th*2,30+tw*4,90+th*2);
      g.drawLine(30,90+th*3,30+tw*4,90+th*3);
      g.drawLine(30,90+th*4,30+tw*4,90+th*4);
      g.drawLine(30+tw*0,90,30+tw*0,90+th*4);
      g.drawLine(30+tw*1,90,30+tw*1,90+th*4);
      g.drawLine(30+tw*2,90,30+tw*2,90+th*4);
      g.drawLine(30+tw*3,90,30+tw*3,90+th*4);
      g.drawLine(30+tw*4,90,30+tw*4,90+th*4);   
    }   
  }

  /**
   * Closing the window prints a message and ends the process, the same as the Exit menu item.
   */
  class WindowHandler extends WindowAdapter {
    public void windowClosing(WindowEvent e) {
      System.out.println("Exit the program\n");
      System.exit(0);
    }
  }

}
