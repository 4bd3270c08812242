/*
 * A Swing jigsaw-puzzle window. It scales a source image so its longer side is 400 pixels, cuts it
 * into an mx by my grid of pieces, and shows each piece as a draggable label; the player drags the
 * pieces back onto a grid drawn from (30,90). actionPerformed handles every menu choice and also
 * each one-second Timer tick, so it sets the grid size, picks the image, and starts or stops a
 * timed game with looping MIDI music. loadpicture must run after any change to mx, my or m_pices,
 * because tw, th, the piece images, the label positions and the grid that ImgJPanel paints all
 * come from them. A mouse press records the grab point, a drag moves the label by the offset from
 * that point, and a release snaps a piece that lands within 8 pixels of its home and updates
 * statuslist. The game ends once every piece is marked while play is under way.
 */
import about.About07;

import java.awt.Color;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.io.File;
import java.net.URL;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;

public class D1014 extends JFrame implements
ActionListener,MouseMotionListener,MouseListener {

  // 存放多張圖-------------------------------------------------------------

  Image cell[]=new Image[25];  // 拼圖圖像元素之圖片陣列

  int iw,ih;                   // 拼圖來源圖的寬度與高度

  /**
   * Width and height of one piece in pixels: the scaled image size divided by mx and my. Both are
   * 0 until loadpicture first runs.
   */
  int tw,th;

  int mx=2;                    // 拼圖來源圖的寬度可以分成mx個元素

  int my=2;                    // 拼圖來源圖的高度可以分成my個元素

  /**
   * Must be recomputed whenever mx or my changes, because it bounds every loop over piclabel, img2
   * and statuslist; the largest grid, 5*5=25, matches the array sizes.
   */
  int m_pices=mx*my;            // 拼圖元素數

  private MidiPlayer player; // MIDI音樂

  private SplitImageComponent mSplitImageComponent; // 拼圖來源圖

  private  static D1014 theApp;

  Sequence sequence;

  Sequencer sequencer;

  private Timer timer; // 計時器

  private Image image1;

  private Image image2;

  private Image image32;

  private Image img9;

  private Image img2[]=new Image[25]; // 拼圖圖像元素

  private JButton command;

  private JLabel time1=new JLabel("time : 0"); // 存放時間計時值

  private JLabel feedback=new JLabel("Successful!",JLabel.CENTER); // 遊戲成功訊息

  private ImageIcon img[]=new ImageIcon[25];

  private JLabel piclabel[]=new JLabel[25]; // 顯示圖片標籤

  private JLabel lbl1;

  private JLabel lb;

  private ImageIcon but_icon[]=new ImageIcon[3]; // 開始或結束按鈕的圖示

  private String[] but_picname=

       {"pic/image.jpg",    //需置換的圖

        "pic/start.jpg",     //開始的圖

        "pic/stop.jpg"};     //結束的圖

  private int px,py;             // 滑鼠按下時的位置

  /**
   * Only entries below m_pices are meaningful; random_picture clears them, and each drop in
   * mouseReleased sets or clears one.
   */
  private int[] statuslist=new int[25]; // 拼圖狀態 0-->還沒完成 1-->完成

  private int p_time;            // 遊戲時間

  /**
   * Only state 2 lets timer ticks advance p_time and lets a completed puzzle end the game.
   */
  private int game_status;       // 遊戲狀態 0-->停止 1-->可選取 2-->比賽中

  ImgJPanel pan1;  //背景圖面板

  //範例圖檔存放路徑與名稱

  private String[] m_examp={"pic/HP_Ascension_06.jpg",
                            "pic/HP_Catherine_06.jpg",
                            "pic/HP_Corpus_06_SP.jpg",
                            "pic/HP_Fatima_06.jpg",
                            "pic/HP_Philip_James_06.jpg",
                            "pic/HP_Sacred_Heart_06.jpg"};

  /**
   * Parallel to m_do and item2, so index i in each describes the same grid choice; "2*3" gives
   * mx=2 columns and my=3 rows.
   */
  private String[] m_select={"2*2","2*3","2*4","2*5",

                             "3*2","3*3","3*4","3*5",

                             "4*2","4*3","4*4","4*5",

                             "5*2","5*3","5*4","5*5"};

  private int[][] m_do={{2,2},{2,3},{2,4},{2,5},

                        {3,2},{3,3},{3,4},{3,5},

                        {4,2},{4,3},{4,4},{4,5},

                        {5,2},{5,3},{5,4},{5,5}};

  FileDialog openDialog ;

  JRadioButtonMenuItem[] item2=new JRadioButtonMenuItem[16];

  JFileChooser myFileChooser = new JFileChooser();

  JMenuItem mstart,mshow,mstop,mopen;

  /**
   * Index 0 stays empty; items live at 1..m_examp.length, so menu item i loads m_examp[i-1].
   */
  JMenuItem[] mpic=new JMenuItem[m_examp.length+1];

   /**
    * Replaced on every loadpicture call, so the panel holds one preview scroll pane at a time.
    */
   static JScrollPane scroll2 ;

   BufferedImage source;

   String mtit = "簡易拚圖遊戲 ePuzzle1 Ver 0.3";

   Font  font1;


 //主程式 main

  public static void main(String[] args)
  {
    // main builds the frame, then init builds the menus and loads the default image, then start
    // sets the game to stopped.
    theApp = new D1014();
    theApp.init();
    theApp.start();
  }

  // 建構函數

  public D1014()
  {
    setTitle(mtit); // 設定視窗抬頭名稱
    setFont(font1 = new Font("細明體",Font.PLAIN,20));
    scroll2 = new JScrollPane();
    scroll2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
  }

  // 初始化

  public void init()
  {
    JMenuBar bar = new JMenuBar(); // 建立選單列
    JMenu menu = new JMenu( "檔案" );
    menu.setMnemonic( 'F' );
    menu.setFont(font1);
    mopen = new JMenuItem( "開啟檔案"); // 開啟檔案
    mopen.addActionListener(this);
    menu.add(mopen);
    mshow = new JMenuItem( "顯示"); // 顯示
    mshow.addActionListener(this);
    menu.add(mshow);
    mstart = new JMenuItem( "開始"); // 開始
    mstart.addActionListener(this);
    menu.add(mstart);
    mstop = new JMenuItem( "結束"); // 結束
    mstop.addActionListener(this);
    menu.add(mstop);
    JMenuItem item4=new JMenuItem( "離開",'X');
    item4.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){actionExit();}});
    menu.add(item4); // 離開
    bar.add(menu);
    JMenu menu2 = new JMenu( "塊數" ); // 建立拼圖塊數選單
    ButtonGroup itemGroup = new ButtonGroup();
    menu2.setMnemonic('q');
    menu2.setFont(font1);
    for (int i=0;i<16;i++)  // 拼圖塊數選單，2*2~5*5共16種
    {
      item2[i]=new JRadioButtonMenuItem(m_select[i]);
      item2[i].setSelected(false);
      // Preselecting the first item matches the initial mx=my=2 grid.
      if (i==0) item2[i].setSelected(true);
      item2[i].addActionListener(this);
      menu2.add(item2[i]);
      itemGroup.add(item2[i]);
    }
    bar.add(menu2);

    JMenu menu4 = new JMenu( "圖案" ); // 建立範例圖案檔選單，共6個檔名
    menu4.setMnemonic( 'F' );
    menu4.setFont(font1);
    for (int i=1;i<=m_examp.length;i++)
    {
      mpic[i]=new JMenuItem( "圖案"+Integer.toString(i));
      mpic[i].addActionListener(this);
      menu4.add(mpic[i]);
    }
    bar.add(menu4);
    JMenu menu6 = new JMenu("說明");
    menu6.setFont(font1);
    JMenuItem item6=new JMenuItem( "關於...",'A'); // 說明-->關於
    item6.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){new About07();}});
    menu6.add(item6);
    bar.add(menu6);
    setJMenuBar(bar); //把bar指定給視窗

    Container contentPane = getContentPane();
    pan1=new ImgJPanel(); // ImgJPanel繼承JPanel 可把圖檔貼在面板上
    pan1.setLayout(null);

    for(int i=0;i<3;i++)
       but_icon[i]=new ImageIcon(getClass().getResource(but_picname[i]));

    // 中間貼圖：結束後的回應訊息

    feedback.setBounds(150,202,200,60);
    feedback.setForeground(Color.blue);
    feedback.setVisible(false);

    feedback.setFont(new Font("Arial",Font.PLAIN,36));
    pan1.add(feedback);


    for (int i=0;i<25;i++)
    {
       piclabel[i]=new JLabel(); // 拼圖顯示元件
       // tw and th are still 0 here; loadpicture gives the labels their real size.
       piclabel[i].setSize(tw,th);
       piclabel[i].addMouseMotionListener(this); // 註冊滑鼠動作增強介面
       piclabel[i].addMouseListener(this);  // 註冊滑鼠動作基本介面
    }

    lb=new JLabel(); // 拼圖底圖元件
    lb.addMouseMotionListener(this);
    lb.addMouseListener(this);

    time1.setSize(80,24); // 右上方計時顯示元件
    time1.setForeground(Color.red);

    time1.setLocation(280,45);

    pan1.add(time1);

    contentPane.add(pan1);

    // Ticks go to actionPerformed, which advances p_time only while game_status is 2, so the timer
    // can run harmlessly in other states.
    timer=new Timer(1000,this); // 每 1秒更新一次時間顯示
    addWindowListener(                     //註冊視窗事件

         new WindowHandler());               //註冊視窗監聽接口

    feedback.setVisible(false);  // 初始不顯示訊息

    Image image=Toolkit.getDefaultToolkit().getImage(

              getClass().getResource("pic/god3.jpg"));

    mSplitImageComponent=         // 建立拼圖來源圖
           new SplitImageComponent(
              Utilities.makeBufferedImage(image));

    // Needs pan1, piclabel and lb created first, because loadpicture adds them to the panel.
    loadpicture();  // 把拼圖來源圖依現行拼塊數，切割成多片圖像元素

    // A missing sequencer leaves the field null; the music code later is wrapped in a try block or
    // checks for null.
    try                 // 嘗試建立MIDI音樂
    {
      sequencer = MidiSystem.getSequencer();
    }
    catch (Exception e)
    {
      sequencer = null;
    }

    setSize(670,670);   // 設定視窗大小
    setVisible( true );          // 顯示視窗
  }

  public void start()
  {
    game_status=0;
  }

 //---------------------------
 // 新圖案或重新開始後執行以下

 public void loadpicture()
 {
   source = mSplitImageComponent.getImage();

   int width = source.getWidth(null);

   int height = source.getHeight(null);

   // The scale is the smaller of the two ratios, so the longer side becomes 400 and the aspect
   // ratio is kept; an 800x600 image gives a1=0.5 and a2≈0.667, so a3=0.5 and the result is
   // 400x300. Images smaller than 400 are enlarged the same way.
   double a1=400.0/width;

   double a2=400.0/height;

   double a3=a1; if (a1>a2) a3=a2;

   System.out.println("a3="+a3);

   AffineTransform tx = AffineTransform.getScaleInstance(a3, a3);

   AffineTransformOp op = new AffineTransformOp(tx, null);

   BufferedImage filteredImage = op.filter(source, null);

   mSplitImageComponent.setSecondImage(filteredImage);

   image32=mSplitImageComponent.getSecondImage();

    // Takes out the previous preview before wrapping the newly scaled image in a fresh scroll
    // pane.
    pan1.remove(scroll2);
    // create the label with the mainImage
    scroll2= new JScrollPane(
           new JLabel(new ImageIcon(image32)));

   pan1.add(scroll2);

   // 以下執行拼圖元素切割工作
    iw=image32.getWidth(null)     ;  // 面板上的圖片寬
    ih=image32.getHeight(null)    ;  // 面板上的圖片高
    // Integer division drops the remainder; a 400x300 image with mx=3 and my=2 gives tw=133 and
    // th=150, so the rightmost pixel column belongs to no piece.
    tw=iw/mx; th=ih/my;
    for (int i=0;i<my;i++)
        for (int j=0;j<mx;j++)
        {
          // The piece at row i, column j is cropped at (tw*j, th*i) and stored at index i*mx+j;
          // mouseReleased uses the same index to find its home.
          CropImageFilter filter = new CropImageFilter(
                                               tw*j,th*i,tw,th);
          FilteredImageSource fis = new FilteredImageSource(
                                image32.getSource(), filter);
          img2[i*mx+j]=createImage(fis);
        }
    // 上圖為把拼圖來源圖切割成小圖(元素圖像)

    // 移除既有拼圖標籤，再依新尺寸重新放上
    int i,j,k=0;

    for (i=0;i<m_pices;i++)
    {
      // 先改拼圖標籤長寬，再置於上面
      piclabel[i].setSize(tw,th);
      j=i%mx;
      k=i/mx;
      piclabel[i].setLocation(30+tw*j,90+th*k);
    }

    // Removing all 25 labels clears leftover pieces from a larger previous grid; only the first
    // m_pices labels are added back.
    for (i=0;i<25;i++) pan1.remove(piclabel[i]);

    for (i=0;i<m_pices;i++)
    {
      // 先改拼圖標籤長寬，再置於上面
      piclabel[i].setSize(tw,th);
      j=i%mx;
      k=i/mx;
      piclabel[i].setLocation(30+tw*j,90+th*k);
      pan1.add(piclabel[i]);
    }

    // The base label sits at the grid origin and is sized two pieces wide and two high; it can be
    // dragged like a piece.
    lb.setLocation(30,90);
    lb.setSize(tw+tw,th+th);
    pan1.add(lb);
    for (i=0;i<m_pices;i++)
    {
      piclabel[i].setIcon(new ImageIcon(img2[i]));
    }
    repaint();
 }

 /* ==========================================

    以下為隨機打散拼圖元素圖像

 */

 public void random_picture()
 {
   int i;
   // Top-left corners land with x in 30..359 and y in 90..299, because Math.random() is below 1.
   for (i=0;i<m_pices;i++)
   {
    piclabel[i].setLocation(
       30+(int)(330*Math.random()),
       90+(int)(210*Math.random()));
    // Cleared so that a piece scattered onto its home does not count until the player drops it
    // there.
    statuslist[i]=0;
   }

 }

   /*

      以下為驗證程式，

      若所有拼圖元素都移回指定位置，

      則回應Successful，代表完成拼圖任務

   */



 public boolean check_finished()
 {
    boolean a1=true;
    // Returns false at the first piece that is not home; the smallest grid has 4 pieces, so the
    // loop always runs.
    for (int i=0;i<m_pices;i++)
      if (statuslist[i]==0)
      {
         a1=false;
         break;
      }

    return a1;
 }

   private void actionExit()

   {

      System.exit(0); // 終止程式

   }

   // 以下為讀入圖檔，以做為拼圖來源圖

   public void open()

   {

      int result;

      // A new chooser on each call starts in the current working directory.
      myFileChooser = new JFileChooser(".");  // 系統檔案選取對話框

      myFileChooser.addChoosableFileFilter(new JAVAFileFilter("bmp"));  // 篩選bmp檔

      myFileChooser.addChoosableFileFilter(new JAVAFileFilter("png"));  // 篩選png檔

      myFileChooser.addChoosableFileFilter(new JAVAFileFilter("gif"));  // 篩選gif檔

      myFileChooser.addChoosableFileFilter(new JAVAFileFilter("jpg"));  // 篩選jpg檔

      result = myFileChooser.showOpenDialog(this);

      if ( result == JFileChooser.APPROVE_OPTION )

      {

         File file = myFileChooser.getSelectedFile();   // 選取檔名

         // On cancel, or when the selection is not a regular file, the previous source image is
         // kept.
         if (file == null || !file.isFile())

            return;

         // If the constructor throws, the assignment never happens and the previous source image
         // stays.
         try

         {

            // 根據檔名建立出拼圖來源圖

            mSplitImageComponent =new SplitImageComponent(file.toString());

         } // end try

         catch (Exception ee)

         { System.out.println("Error: "+ee);

         } // end catch

     }//end then

     repaint();

   }  // end open()

 //---------------------------------------------------------

  // 實作參與動作事件需介面

  public void actionPerformed(ActionEvent evt)
  {
     int i;
     // 點選拼塊塊數目錄時的作動
     for (i=0;i<16;i++)
       if ((item2[i] == evt.getSource())&&item2[i].isSelected())
       {
         // A new grid size reloads the pieces in grid order and sets state 1, so a running timer
         // keeps firing but p_time stops advancing.
         mx=m_do[i][0];my=m_do[i][1];
         m_pices=mx*my;
         game_status=1; // 設定為可選取
         loadpicture(); // 載入圖檔並切割圖像
         feedback.setVisible(false);
       }
     if (evt.getSource()==mshow)
     {
       game_status=1; // 設定為可選取
       loadpicture(); // 載入圖檔並切割圖像
       feedback.setVisible(false);

     }
     // 以下判斷點選目錄的作動---------------------------------------

     if (evt.getSource()==mopen) // 使用者點選開啟檔案
     {
       // loadpicture runs even when the dialog was cancelled, which simply re-cuts the current
       // image.
       open(); // 選取圖檔
       loadpicture(); // 載入圖檔並切割圖像
     }

     if (evt.getSource()==mstart) // 使用者點選開始新遊戲
     {
       // The order matters: set the state and reset the time, reload so the pieces have the
       // current size and home positions, scatter them, then start the timer.
       game_status=2; // 設定為遊戲中

       p_time=0; // 計時歸零

       time1.setText("time : "+p_time);

       loadpicture();// 載入圖檔並切割圖像

       feedback.setVisible(false);  // 隱藏訊息

       random_picture();// 隨機打散拼圖元素圖像

       timer.start();// 開始計時

       repaint(); // 重繪

       //------開始放音樂------

       try
       {
         // Closing first resets a sequencer left open by an earlier game. The song is resolved
         // relative to this class, and a loop count of -1 repeats it without end. Any failure sets
         // sequencer to null, so later starts stay silent and the stop paths skip the music.
         sequencer.close();
         sequencer.open();
         URL url = D1014.class.getResource(
                 "song_001.midi");
         Sequence sequence =
               MidiSystem.getSequence(url);
         sequencer.setSequence(sequence);
         sequencer.setLoopCount(-1);
         sequencer.start();
       }
       catch (Exception ee)
       {
         sequencer = null;
       }

     }

    if (evt.getSource()==mstop) // 使用者點選結束遊戲
    {
      // Stopping keeps the pieces where they are; only the state, the timer and the music change.
      game_status=0;

      timer.stop();

      feedback.setText("Stop!");

      feedback.setVisible(true);

      if (sequencer!=null && sequencer.isOpen())
      {
        sequencer.stop();

        sequencer.close();
      }

    }

    // 每一秒時間更新一次
    if (game_status==2 && (evt.getSource()==timer)) // 更新顯示計時
    {
      p_time++;
      time1.setText("time : "+p_time);
    }

    for (i=1;i<=m_examp.length;i++)
      if (evt.getSource()==mpic[i]) // 使用者點選開啟範例圖檔
      {
        Image image=Toolkit.getDefaultToolkit().getImage(
             getClass().getResource(m_examp[i-1]));

        mSplitImageComponent=             // 建立拼圖來源圖
           new SplitImageComponent(
              Utilities.makeBufferedImage(image));

        loadpicture(); // 載入圖檔並切割圖像
      }
  }

 //滑鼠移動中，不實作

  public void mouseMoved(MouseEvent e)

  {}

  public void mouseDragged(MouseEvent e)
  {
    // The event coordinates are relative to the dragged label. Because the label moves with the
    // mouse, x-px is the movement since the press, and adding it to the location keeps the grab
    // point under the cursor.
    int x=e.getX(),y=e.getY();
    // 滑鼠拖動拼圖元素時的動作，以下判斷正在被拖動的圖元素
    for (int i=0;i<m_pices;i++)
       if (e.getSource()==piclabel[i])
       {
          int a=piclabel[i].getLocation().x; // 取得圖元素位置
          int b=piclabel[i].getLocation().y; // 取得圖元素位置
          piclabel[i].setLocation(a+x-px,b+y-py); // 設定圖元素位置
       }
    if (e.getSource()==lb)
    {
       int a=lb.getLocation().x;
       int b=lb.getLocation().y;
       lb.setLocation(a+x-px,b+y-py);
    }
  }

  public void mousePressed(MouseEvent e)
  {
    // Stored in the pressed component's own coordinates; pieces and the base label share this one
    // grab point.
    px=e.getX();py=e.getY();// 視窗上原始位置
  }

  // 放開滑鼠鈕觸發移動拼圖或取消選取動作
  public void mouseReleased(MouseEvent e)
  {
    for (int i=0;i<m_pices;i++)
       if (e.getSource()==piclabel[i])
       {
          int a=piclabel[i].getLocation().x;
          int b=piclabel[i].getLocation().y;
          // Home is column i%mx, row i/mx; with mx=3, tw=133, th=150 and i=4 it is column 1, row
          // 1, at (163,240).
          int c=30+i%mx*tw,d=90+i/mx*th; // 元素正確位置
          // The bounds are strict, so a piece snaps only when each axis is off by -7..7 pixels.
          if (       a>c-8
                  && b>d-8
                  && a<c+8
                  && b<d+8
             )
          {
             piclabel[i].setLocation(c,d);  // 「吸」到正確定位置
             repaint();
             statuslist[i]=1;  // 元素已正確歸位
             // Outside a game (state 1) pieces still snap and get marked, but nothing finishes.
             if (game_status==2 && check_finished())  // 結束遊戲
             {
                game_status=0;
                timer.stop();
                feedback.setText("Successful!");
                feedback.setVisible(true);
                if (sequencer!=null && sequencer.isOpen())
                {
                   sequencer.stop();
                   sequencer.close();
                }


             }
          }
          else
          {
            statuslist[i]=0;  // 元素定位不正確
          }
       }
  }

  public void mouseEntered(MouseEvent e)
  {}

  public void mouseExited(MouseEvent e)
  {}

  public void mouseClicked(MouseEvent e)
  {}

  class ImgJPanel extends JPanel  //定義可載圖JPanel類別
  {
     private Image image1;

     public ImgJPanel(Image icon) { image1=icon; } //建構式

     public ImgJPanel() { image1=null; } //建構式

     public void  paintComponent(Graphics g)  //改寫此方法來繪圖
     {
       // Paints a fixed 650x650 background, then the cyan target area, then my+1 horizontal and
       // mx+1 vertical red lines on the piece boundaries, all read from the outer fields.
       g.setColor(Color.pink);  // 設定面板顏色:粉紅
       g.fillRect(0,0,650,650);
       g.setColor(Color.cyan); // 設定面板上拼圖區顏色: 天空藍
       g.fillRect(30,90,tw*mx,th*my);
       g.setColor(Color.red);
       for (int i=0;i<=my;i++)
          g.drawLine(30,90+th*i,30+tw*mx,90+th*i);
       for (int i=0;i<=mx;i++)
          g.drawLine(30+tw*i,90,30+tw*i,90+th*my);
     }

  }

  //---------------------------------------------------------------
  //篩選檔案以顯示
  class JAVAFileFilter extends FileFilter
  {
     String ext;

     public JAVAFileFilter(String extention)
     {
        ext = extention;
     }

     //篩選所要的類型檔案
     public boolean accept(File fl)
     {
        // Directories are accepted so the chooser can still navigate into them.
        if ( fl.isDirectory() )
        {
           return true;
        }

        String fname = fl.getName();
        int i = fname.lastIndexOf('.');
        // The dot must be neither the first nor the last character, and the lowercased extension
        // must match exactly; "a.JPG" passes for "jpg", while ".jpg" and "a.jpeg" do not.
        if ( i > 0 && i < fname.length() -1 &&
             fname.substring(i+1).toLowerCase().equals(ext) )
        {
           return true;
        }
        return false;
     }
     public String getDescription()
     {
        // Any extension other than the four used by open gets an empty description.
        if ( ext.equals("jpg"))
           return "圖檔類別 (*.jpg)";
        else if (ext.equals("bmp"))
           return "圖檔類別 (*.bmp)";
        else if (ext.equals("gif"))
           return "圖檔類別 (*.gif)";
        else if (ext.equals("png"))
           return "圖檔類別 (*.png)";
        else
           return "";
     }
  }
  //---------------------------------------------------------------
  // 關閉視窗時結束程式
  class WindowHandler extends WindowAdapter{
       public void windowClosing(WindowEvent we){
               // Closing the window ends the whole program, whatever state the game is in.
               System.out.println("Exit the program\n");
               System.exit(0);
       }
  }
  //---------------------------------------------------------------
}
