/*
 * Runs a 4-by-4 picture puzzle in a Swing window, next to a viewer that shows a picture beside a
 * half-size copy of it. The constructor builds the viewer. init builds the menu, cuts an image
 * into sixteen tiles with CropImageFilter, and places one JLabel per tile in a grid whose top-left
 * corner is (30, 90). The mshow, mstart and mstop menu items and the one-second Timer all go
 * through actionPerformed, which sets game_status and swaps the button icon. During play the mouse
 * handlers drag labels by the press offset and snap them home, and statuslist tracks placed tiles
 * until all sixteen are home.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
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
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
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
import javax.swing.Timer;

public class D1012 extends JFrame implements ActionListener,MouseMotionListener,MouseListener{

Image img3;
/**
 * Tiles cut from gsave.png in row-major order, where index y*4+x holds column x of row y; init
 * copies them into img2.
 */
Image cell[] = new Image[16];
/**
 * Full image size, with tiles a quarter of each side by integer division. A 402-pixel-wide image
 * gives tw 100, and its last 2 columns fall in no tile.
 */
int iw, ih;
int tw, th;    

private SplitImageComponent mSplitImageComponent;
private static D1012 theApp;
private Timer timer;
private Image image1;
private Image image2;
/**
 * Tiles that loadpicture puts on the labels; init fills this from cell, and open overwrites it
 * with tiles of the chosen file.
 */
private Image[] img2 = new Image[16];
private JButton command;
private JLabel time1 = new JLabel("time : 0");
private JLabel feedback = new JLabel("Successful!",JLabel.CENTER);
private String[] picname = {"01", "02" , "03" , "04" , "05", "06" , "07" , "08" ,
 	  "09" , "10" , "11" , "12" , "13" , "14" , "15" , "16"};
private String[][] piclist = new String[4][16];
private ImageIcon[] img = new ImageIcon[16];


private JLabel[] piclabel = new JLabel[16];
private JLabel lbl1;




Graphics2D g1;
private int picno;
private ImageIcon[] but_icon = new ImageIcon[3];
private String[] but_picname = {"image.jpg", "start.jpg", "stop.jpg"};
/**
 * Point inside the label where the mouse was pressed; mouseDragged measures movement from it.
 */
private int px, py;

BufferedImage m_bi = null;


/**
 * One flag per tile: 1 when the tile was last dropped in its home cell, 0 otherwise;
 * check_finished needs all sixteen at 1.
 */
private int statuslist[] = new int[16];

//遊戲中參數
private int p_time;
/**
 * Set to 0, 1 or 2 by the menu actions; only the value 2 is tested, to let timer ticks count.
 */
private int game_status;
FileDialog openDialog;
final JFileChooser myFileChooser = new JFileChooser();

  JMenuItem mstart, mshow , mstop;
  JScrollPane pan1;
  static JScrollPane scroll2;
  static JScrollPane scroll3;

public static void main(String[] args) {


theApp = new D1012();
}

public D1012() {

     
    image1 = Toolkit.getDefaultToolkit().getImage(getClass().getResource("earth.jpg"));
    // Two cells side by side, so the picture and its half-size copy both show.
    getContentPane().setLayout(new GridLayout(1, 2));
	scroll2 = new JScrollPane(new JLabel(new ImageIcon(image1)) );//建立JScrollPane
    getContentPane().add(scroll2);
    scroll2.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);//設定垂直捲軸
	setSize( 400, 400);
    setVisible(true);
	
	// Half scale on both axes, so a 400x300 picture becomes 200x150.
	AffineTransform at = AffineTransform.getScaleInstance(0.5,0.5); //縮放
    AffineTransformOp ato = new AffineTransformOp(at,null);//縮放
    
    
    mSplitImageComponent = new SplitImageComponent("earth.jpg");
    // A null destination makes filter allocate a new BufferedImage for the scaled copy.
    BufferedImage second = ato.filter(mSplitImageComponent.getImage(),null);
    mSplitImageComponent.setSecondImage(second);
    BufferedImage bi= mSplitImageComponent.getSecondImage();
    image2 =mSplitImageComponent.getImage();
				
	scroll3 = new JScrollPane(new JLabel(new ImageIcon(bi)) );//建立JScrollPane
    getContentPane().add(scroll3);
    scroll3.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);//設定垂直捲軸		

	addWindowListener(new WindowHandler());
	// Resizes the frame to 400x200 once both panes are in it.
	setSize(400,200);
	setVisible(true);

		
		

}

  /**
   * Returns a new one-tenth scale, so a 500-pixel side maps to 50.
   */
  public  AffineTransform getTransform() {//縮放比例
    return AffineTransform.getScaleInstance(0.1, 0.1);

    
  }
  

/**
 * Builds the puzzle view: menu, tiles from gsave.png, button, feedback text, tile labels, timer
 * label and timer, all placed by absolute position.
 */
public void init(){
	

		//選單
		JMenuBar menuBar = new JMenuBar();
		JMenu menuFILE = new JMenu("File");
		menuFILE.setMnemonic(KeyEvent.VK_F); 
		JMenuItem menuFILE_Exit = new JMenuItem("Exit",KeyEvent.VK_X);
		menuFILE_Exit.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) { actionExit(); }
          });
		menuFILE.add(menuFILE_Exit);
		JMenuItem menuFILE_open = new JMenuItem("開啟檔案");	
		menuFILE_open.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e) { open(); }
		});
		menuFILE.add(menuFILE_open);
		mshow = new JMenuItem("顯示");	
		mshow.addActionListener(this);
		menuFILE.add(mshow);
		mstart = new JMenuItem("開始");	
		mstart.addActionListener(this);
		menuFILE.add(mstart);
		mstop = new JMenuItem("結束");	
		mstop.addActionListener(this);
		menuFILE.add(mstop);

		menuBar.add(menuFILE);
		setJMenuBar(menuBar);
		try {// Get the image and set sizes.
		    img3 = Toolkit.getDefaultToolkit().getImage(getClass().getResource("gsave.png"));
		    // Waiting on the tracker lets getWidth and getHeight return the loaded size rather
		    // than -1.
		    MediaTracker mt = new MediaTracker(this);
		    mt.addImage(img3, 0);
		    mt.waitForID(0);
		    iw = img3.getWidth(null);
		    ih = img3.getHeight(null);
		    tw = iw / 4;
		    th = ih / 4;

		    // Fill the image array with
		    // cropped sections of the full picture.
		    MediaTracker tracker = new MediaTracker(this);
		    for (int y = 0; y < 4; y++) {
		        for (int x = 0; x < 4; x++) {
		            // With tw 100 and th 75, the tile at x=2, y=1 takes the 100x75 area starting
		            // at (200, 75) and is stored at index 6.
		            ImageFilter filter = new CropImageFilter(
		                x * tw, y * th, tw, th);
		            ImageProducer prod =
		                new FilteredImageSource(img3.getSource(), filter);
		            cell[y * 4 + x] = createImage(prod);
		            tracker.addImage(cell[y * 4 + x], y * 4 + x);
		        }
		    }
		    tracker.waitForAll();
		} catch (InterruptedException e) { } 


		for (int i=0;i<16;i++) 
		    {img2[i] = cell[i]; }	
			
			
			
		
		
		Container pane = getContentPane(); 

        image1 = Toolkit.getDefaultToolkit().getImage(getClass().getResource("earth.jpg"));
        
		JScrollPane scroll1 = new JScrollPane( new JLabel(new ImageIcon(image1)) );//建立JScrollPane
		JPanel panel=new JPanel();
		
		// A null layout lets the setSize and setLocation calls on the children below decide where
		// they appear.
		scroll1.setLayout(null);		
		scroll1.setSize( 400, 200);
		
		scroll1.add(scroll2);
		
		scroll1.setLayout(null);		
		scroll1.setSize( 400, 200);
				
		
		//Button  
		for (int i = 0; i < 3; i++)	
		 but_icon[i] = new ImageIcon(getClass().getResource(but_picname[i]));
		 // The button starts with icon 0; actionPerformed sets icon 1 on show, 2 on start, and 0
		 // on stop or completion.
		 command = new JButton(but_icon[0]);
		 command.setSize(97, 33);
		 command.setLocation(380, 20);
		 command.addActionListener(this);
		 scroll1.add(command);	
		 
		 //feedback
		 feedback.setBounds(150,202,200,60);		
		 feedback.setForeground(Color.blue);
		 feedback.setVisible(false);
		 feedback.setFont(new Font("Arial", Font.PLAIN, 36));
		 scroll1.add(feedback);	
				
		//picture
		for (int i = 0; i < 16; i++) {
		 piclabel[i] = new JLabel();
		 piclabel[i].setSize(tw,th);
		 // Label i's home cell is column i%4, row i/4; with tw 100 and th 75, label 6 goes to
		 // (230, 165).
		 int x = i % 4;
		 int y = i / 4;
		 piclabel[i].setLocation(30+  tw*x, 90+th*y);
		 piclabel[i].addMouseMotionListener(this);
		 piclabel[i].addMouseListener(this);
		scroll1.add(piclabel[i]);	
		 }
		 picno = 3;
		
		 time1.setSize(80, 24);
		 time1.setForeground(Color.red);
		 time1.setLocation(280, 45);
		scroll1.add(time1);
		
        pane.add(scroll1);
		// Fires every 1000 ms into actionPerformed, but is only started by the mstart item.
		timer = new Timer(1000,this);
		addWindowListener(new WindowHandler());	
		feedback.setVisible(false);
		setSize(400,200);
		setVisible(true);
		
}		
	
/**
 * Only resets game_status to 0; it does not touch the timer or the labels.
 */
public void start(){
	
    game_status = 0;
    
    }

  /**
   * Puts the current img2 tiles on the labels and leaves each label where it is.
   */
  public void loadpicture() {
    for (int i = 0; i < 16; i++) {
      piclabel[i].setIcon(new ImageIcon(img2[i]));
    }
    
  }


  /**
   * Scatters every label to x in 30..359 and y in 90..299, because the cast truncates
   * Math.random()*330 to 0..329, and clears every placed flag.
   */
  public void random_picture() {
    for (int i = 0; i < 16; i++) {
      piclabel[i].setLocation(30 + (int)(Math.random()*330), 90 + (int)(Math.random()*210));
      
      
      statuslist[i] = 0;
    }
    
  }


  /**
   * Returns false at the first tile that is not home, and true only when all sixteen flags are 1.
   */
  public boolean check_finished() {
    boolean test = true;
    for (int i = 0; i < 16; i++) {
      if (statuslist[i] == 0) {
        test = false;
        break;
      }
    }
    return test;
    
  }

   private  void actionExit() {System.exit(0);  }

  
  public void open(){
      myFileChooser.setCurrentDirectory(new File("/java/bs"));
      //  Call the FileChooser's Open dialog box.
       if (myFileChooser.showOpenDialog(D1012.this) == JFileChooser.APPROVE_OPTION) {
    	      
				File file1 =  myFileChooser.getSelectedFile();
    	      
				// A missing or non-regular file leaves the current tiles in place.
				if (file1 == null || !file1.isFile()) {return; }
			
		try {
				
				  try {// Get the image and set sizes.
					  img3 = Toolkit.getDefaultToolkit().getImage(file1.toString());
					    MediaTracker mt = new MediaTracker(this);
					    mt.addImage(img3, 0);
					    mt.waitForID(0);
					    iw = img3.getWidth(null);
					    ih = img3.getHeight(null);
					    tw = iw / 4;
					    th = ih / 4;
	
					    // Fill the image array with
					    // cropped sections of the full picture.
					    MediaTracker tracker = new MediaTracker(this);
					    for (int y = 0; y < 4; y++) {
					        for (int x = 0; x < 4; x++) {
					            ImageFilter filter = new CropImageFilter(
					                x * tw, y * th, tw, th);
					            ImageProducer prod =
					                new FilteredImageSource(img3.getSource(), filter);
					            // These tiles go straight into img2, so the labels show them only
					            // after the next show or start.
					            img2[y * 4 + x] = createImage(prod);
					            tracker.addImage(img2[y * 4 + x], y * 4 + x);
					        }
					    }
					    tracker.waitForAll();
					} catch (InterruptedException e) { } 
	
		 
	           		     // Resizes and returns every label to its home cell for the new tile size;
	           		     // statuslist is not changed here.
	           		     for (int index = 0; index < 16; index++)  {
			          piclabel[index].setSize(tw,th);
			          int x = index % 4;
			         int  y = index / 4;
			          piclabel[index].setLocation(30+  tw*x, 90+th*y);
	           		      }
		     
	 } catch (Exception ev)   { System.out.println("Error: " + ev); }
			 }
		 
      repaint();
  }
 
	    

  /**
   * Each source is tested on its own, so one event runs at most one menu branch, and timer ticks
   * fall through to the last check.
   */
  public void actionPerformed(ActionEvent ev) {
    if (ev.getSource() == mshow) {
      game_status = 1;
      loadpicture();
      feedback.setVisible(false);
      command.setIcon(but_icon[1]);
    }
    if (ev.getSource() == mstart) {
      game_status = 2;
      p_time = 0;
      time1.setText("time : " + p_time);
      loadpicture();
      feedback.setVisible(false);
      random_picture();
      timer.start();
      command.setIcon(but_icon[2]);
      repaint();
    }
    if (ev.getSource() == mstop) {
      game_status = 0;
      timer.stop();
      feedback.setText("Stop!");
      feedback.setVisible(true);
      command.setIcon(but_icon[0]);
    }
    // Ticks add one second to the display only while a game is running.
    if (game_status == 2) {
      if (ev.getSource() == timer) {
        p_time++;
        time1.setText("time : " + p_time);
      }
    }
  }


  public void mouseMoved(MouseEvent me) {
  }




  /**
   * The event position is relative to the dragged label, so moving the label by (x-px, y-py) keeps
   * the grab point under the cursor. A press at (10,10) and a drag event at (15,12) move the label
   * 5 right and 2 down.
   */
  public void mouseDragged(MouseEvent me) {
    int x = me.getX();
    int y = me.getY();
    int x1, y1;
    for (int i = 0; i < 16; i++) {
      if (me.getSource() == piclabel[i]) {
        x1 = piclabel[i].getLocation().x;
        y1 = piclabel[i].getLocation().y;
        piclabel[i].setLocation(x1 + x - px, y1 + y - py);
      }
      
    }
  

  }


  public void mousePressed(MouseEvent me) {
    px = me.getX();
    py = me.getY();
  }


  /**
   * On drop, checks the dropped label against its own home cell. Only a snap can end the game.
   */
  public void mouseReleased(MouseEvent me) {
    int x, y;
    int tempx, tempy;
    for (int i = 0; i < 16; i++) {

      if (me.getSource() == piclabel[i]) {

        x = piclabel[i].getLocation().x;
        y = piclabel[i].getLocation().y;
        
        // Snap the piece into its home cell when dropped within 8 pixels of it
        tempx = 30 + i % 4 * tw;
        tempy = 90 + i / 4 * th;  
        // Bounds are exclusive, so for home x 230 only x 223..237 snaps.
        if ((x > tempx - 8) && (y > tempy -8) && (x < tempx + 8) && (y <  tempy + 8)) {
         	piclabel[i].setLocation(tempx, tempy);	
         	
        	repaint();
         	statuslist[i]  = 1;
         
        if (check_finished() == true) {
          game_status = 0;
          timer.stop();
          feedback.setText("Successful!");
          feedback.setVisible(true);
          command.setIcon(but_icon[0]);
        }
        } else {
          // Dropping a tile anywhere else, including dragging a placed tile away, clears its flag.
          statuslist[i] = 0;
        }
       
      }
    
    	
    }
    

  }

  


  public void mouseEntered(MouseEvent me) {

  } 
  public void mouseExited(MouseEvent me) {

  } 
  public void mouseClicked(MouseEvent me) {
	 
  }
 
 /**
  * Draws the board: a pink 800x600 background, then a cyan area tw*4 by th*4 at (30, 90), ruled by
  * five red horizontal and five red vertical lines at tile boundaries.
  */
 class ImgJPanel extends JPanel {	

			  private Image image1 ;

				public ImgJPanel(Image image1) {
					this.image1= image1;

			  }

 	@Override
 	public void paintComponent(Graphics g) {
			g.setColor(Color.pink);
			g.fillRect(0, 0, 800, 600);
			g.setColor(Color.cyan);
			g.fillRect(30, 90, tw*4, th*4);
				g.setColor(Color.red);
			g.drawLine(30, 90+th*0, 30+tw*4, 90+th*0);
			g.drawLine(30, 90+th*1, 30+tw*4, 90+th*1);
			g.drawLine(30, 90+th*2, 30+tw*4, 90+th*2);
			g.drawLine(30, 90+th*3, 30+tw*4, 90+th*3);
			g.drawLine(30, 90+th*4, 30+tw*4, 90+th*4);			
			g.drawLine(30+tw*0, 90, 30+tw*0, 90+th*4);
			g.drawLine(30+tw*1, 90, 30+tw*1, 90+th*4);
			g.drawLine(30+tw*2, 90, 30+tw*2, 90+th*4);
			g.drawLine(30+tw*3, 90, 30+tw*3, 90+th*4);
			g.drawLine(30+tw*4, 90, 30+tw*4, 90+th*4);
			
			
			
			}
			
			}	  
  
  
  
  /**
   * Prints a message and ends the process when the window is closing; both the constructor and
   * init register one.
   */
  class WindowHandler extends WindowAdapter {

    @Override
    public void windowClosing(WindowEvent we) {
      System.out.println("Exit the program\n");
      System.exit(0);
    }

  } 


}
