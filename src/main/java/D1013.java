/*
 * A Swing jigsaw puzzle that scales an image to fit within 200×200 pixels, cuts it into mx*my
 * tiles and shows them as draggable JLabels over a grid drawn at (30,90). The menu picks the grid
 * size, shows the solved layout, opens another image, starts a scrambled timed game with looping
 * MIDI music, or stops it. actionPerformed handles the menu items and the one-second Timer.
 * mousePressed, mouseDragged and mouseReleased move a tile and snap it into its home cell, and a
 * full board ends a running game. loadpicture must run again whenever mx, my or the image changes,
 * because tile size and positions all derive from it.
 */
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
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;

/**
 * game_status is 0 when idle or stopped, 1 after a layout is shown and 2 while a timed game runs;
 * only state 2 counts seconds and can end in success.
 */
public class D1013 extends JFrame implements ActionListener,MouseMotionListener,MouseListener
{
	// 声明各个图像，包括数组
	Image[] cell = new Image[25];

	/**
	 * tw and th come from integer division in loadpicture, so leftover pixels are dropped; a
	 * 200-wide image with mx=3 gives 66-pixel tiles covering 198.
	 */
	int iw;
	int ih;
	int tw;
	int th;
	// mx*my是正在玩的拼图块数，比如4*4意味现在正在玩16块拼图
	int mx = 2;
	int my = 2;

	/**
	 * Computed once here from the defaults; actionPerformed recomputes it after a grid change. The
	 * 25-slot arrays cover the largest 5*5 grid.
	 */
	int m_pices=mx*my;
	private MidiPlayer player;

	private SplitImageComponent mSplitImageComponent;

	private static D1013 theApp;
	Sequence sequence;//MIDI文件使用的Sequence对象
	Sequencer sequencer;//MIDI文件播放需要的声明及创建
	private Timer timer;
	private Image image1, image2,image32,img9;
	private Image img2[]=new Image[25];
	private JButton command;
	private JLabel time1 = new JLabel("time : 0"),feedback = new JLabel("Successful!",SwingConstants.CENTER);
	private ImageIcon[] img = new ImageIcon[25], but_icon = new ImageIcon[3];

	private JLabel[] piclabel = new JLabel[25];
	private JLabel  lbl1,lb;

	private String[] but_picname = {"image.jpg","start.jpg","stop.jpg"};
	/**
	 * statuslist[j] is 1 while tile j sits snapped in its home cell. px and py hold the press
	 * point in the pressed label's own coordinates.
	 */
	private int px, py, statuslist[] = new int[25],p_time,game_status;

	ImgJPanel pan1;

	private String[] m_select={"2*2","2*3","2*4","2*5","3*2","3*3","3*4","3*5","4*2","4*3","4*4","4*5","5*2","5*3","5*4","5*5"};
	/**
	 * Row i pairs with m_select[i] and item2[i]; the first number becomes mx (columns), the second
	 * my (rows).
	 */
	private int[][] m_do={{2,2},{2,3},{2,4},{2,5},{3,2},{3,3},{3,4},{3,5},{4,2},{4,3},{4,4},{4,5},{5,2},{5,3},{5,4},{5,5}};

	FileDialog openDialog;
	JRadioButtonMenuItem[] item2=new JRadioButtonMenuItem[16];
	JFileChooser myFileChooser=new JFileChooser();
	JMenuItem mstart, mshow, mstop, mopen;
	static JScrollPane scroll2;
	BufferedImage source;

	public static void main(String args[])
	{
		theApp = new D1013();// 实例化一个对象
		theApp.init();// 拼图初始化的主接口函数
		theApp.start();// 拼图运行开始函数
	}

	public D1013()
	{
		// Built before init so that loadpicture always has a scroll2 to remove and replace.
		scroll2=new JScrollPane(new JLabel(new ImageIcon("earth.jpg")));
		scroll2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	}

	// 声明菜单条，菜单，菜单项
	public void init()
	{
		JMenuBar bar = new JMenuBar();// 创建一个菜单条
		JMenu menu = new JMenu("檔案");// 创建一个菜单
		// 设定菜单的助记符
		menu.setMnemonic('F');
		mopen=new JMenuItem("開啟檔案");
		mopen.addActionListener(this);// 对菜单项添加事件监听器，当菜单被点击执行该事件实现接口
		menu.add(mopen);

		mshow=new JMenuItem("顯示");
		mshow.addActionListener(this);
		menu.add(mshow);

		mstart=new JMenuItem("開始");
		mstart.addActionListener(this);
		menu.add(mstart);

		mstop=new JMenuItem("結束");
		mstop.addActionListener(this);
		menu.add(mstop);

		JMenuItem item4 = new JMenuItem("離開", 'X');
		item4.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					actionExit();
				}
			});
		menu.add(item4);
		bar.add(menu);

		JMenu menu2 = new JMenu("塊數");
		ButtonGroup group=new ButtonGroup();
		menu2.setMnemonic('q');
		for(int i=0;i<16;++i)
		{
			item2[i]=new JRadioButtonMenuItem(m_select[i]);
			item2[i].setSelected(false);
			if(i==0)
				item2[i].setSelected(true);
			item2[i].addActionListener(this);
			menu2.add(item2[i]);
			group.add(item2[i]);
		}
		bar.add(menu2);

		// 把菜单条放入主窗口
		setJMenuBar(bar);
		Container contentPane = getContentPane();
		image1 = Toolkit.getDefaultToolkit().getImage(getClass().getResource("earth.jpg"));
		pan1=new ImgJPanel(image1);

		pan1.setLayout(null);
		pan1.add(scroll2);

		for(int i=0;i<3;i++)
			but_icon[i]=new ImageIcon(getClass().getResource(but_picname[i]));

		// The button icon shows the state: but_icon[0] when idle, [1] after showing, [2] while
		// running.
		command = new JButton(but_icon[0]);
		command.setSize(97,33);
		command.setLocation(380,20);
		command.addActionListener(this);
		pan1.add(command);

		feedback.setBounds(150, 202, 200, 60);
		feedback.setForeground(Color.blue);
		feedback.setVisible(false);
		feedback.setFont(new Font("Arial", Font.PLAIN, 36));
		pan1.add(feedback);// 添加必要组件

		// 布置所有的切块，切块为JLabel，并为其添加监听事件
		for (int i = 0; i < 25; i++)
		{
			piclabel[i] = new JLabel();   //内容窗格中切块，以JLabel方式显示
			// tw and th are still 0 at this point; loadpicture gives the labels their real size.
			piclabel[i].setSize(tw,th);
			piclabel[i].addMouseMotionListener(this);
			piclabel[i].addMouseListener(this);
		}

		// lb carries the transparent overlay, sized to two tiles each way; it drags like a tile
		// but is never checked for position.
		lb=new JLabel();
		lb.addMouseMotionListener(this);
		lb.addMouseListener(this);

		time1.setSize(80,24);
		time1.setForeground(Color.red);
		time1.setLocation(280, 45);
		pan1.add(time1);

		// 窗格添加组件
		contentPane.add(pan1);

		// The Timer reports to actionPerformed with itself as the source each second.
		timer = new Timer(1000,this);
		addWindowListener(new WindowHandler() );

		feedback.setVisible(false);

		Image image = Toolkit.getDefaultToolkit().getImage(getClass().getResource("god3.jpg"));
		img9 = Toolkit.getDefaultToolkit().getImage(getClass().getResource("transparent.png"));
		mSplitImageComponent = new SplitImageComponent( Utilities.makeBufferedImage( image));
		loadpicture();

		try{
			// If no sequencer is available it stays null and the game runs without music.
			sequencer=MidiSystem.getSequencer();
		}
		catch(Exception e)
		{
			sequencer=null;
		}

		// 设置主窗口大小并显示
		setSize(670, 670);
		setVisible(true);
	}

	public void start()
	{
		game_status = 0;
	}

	// 加载图片
	public void loadpicture()
	{
		source=mSplitImageComponent.getImage();

		int width = source.getWidth( null );
        int height = source.getHeight( null );

		// Takes the smaller ratio so the longer side becomes 200 and the aspect holds; for
		// 400×300, a1=0.5 and a2≈0.667, so a3=0.5 and the result is 200×150.
		double a1=200/(double)width;
		double a2=200/(double)height;
		double a3=a1;
		if (a1>a2) {a3=a2;}
        System.out.println( "a3="+a3 );

		AffineTransform a=AffineTransform.getScaleInstance(a3, a3);
		AffineTransformOp op = new AffineTransformOp( a, null);
        BufferedImage b = op.filter(source, null);

		mSplitImageComponent.setSecondImage(b);
		image32=mSplitImageComponent.getSecondImage();

		pan1.remove(scroll2);
		scroll2=new JScrollPane(new JLabel(new ImageIcon(image32)));
		pan1.add(scroll2);

		iw = image32.getWidth(null);
		ih = image32.getHeight(null);
		tw = iw / mx;
		th = ih / my;
		// 按行切图，k为切块的序号
		int k=-1;
		for( int j=0; j<my ; j++)
		{
			for(int i=0;i<mx;i++)
			{
				CropImageFilter cf = new CropImageFilter(tw*i,th*j,tw,th);
				k++;
				img2[k]=createImage(new FilteredImageSource(image32.getSource(),cf));
			}
		}

		for(int j=0;j<m_pices;j++) {
			piclabel[j].setSize(tw,th);
			int x1=j%mx;
			int y1=j/mx;
			piclabel[j].setLocation(30+tw*x1,90+th*y1);
		}
		//将所有块从其母容器中删除
		for(int i=0;i<25;i++) pan1.remove(piclabel[i]);

		//将切好的块添加到其母容器中，并正确布署好
        for(int j=0;j<m_pices;j++) {
			piclabel[j].setSize(tw,th);
			int x1=j%mx;
			int y1=j/mx;
			piclabel[j].setLocation(30+tw*x1,90+th*y1);
			pan1.add(piclabel[j]);
		}

		lb.setLocation(30,90);
		lb.setSize(tw+tw, th+th);
		lb.setIcon(new ImageIcon(img9));
		pan1.add(lb);

		for (int j=0; j<m_pices ; j++)
			piclabel[j].setIcon(new ImageIcon(img2[j]));
		repaint();
	}

	// 打亂拼图块的位置
	public void random_picture()
	{
		// Scatters each tile to x in 30..359 and y in 90..299 and clears its status, so every tile
		// must be dropped home again.
		for( int j=0; j<m_pices; j++)
		{
			piclabel[j].setLocation(30+(int)(Math.random()*330),90+(int)(Math.random()*210));
			statuslist[j]=0;
		}
	}
	// 检查游戏是否结束了
	public boolean check_finished()
	{
		// Stops at the first unsnapped tile; with a 2*2 grid all four entries must be 1.
		boolean success=true;
		for( int j=0; j<m_pices; j++)
			if (statuslist[j]==0)
			{
				success=false;
				break;
			}
		return success;
	}

	private void actionExit()
	{
	    System.exit(0);
	}

	public void open()
	{
		// A new chooser is made each time, starting in the working directory.
		myFileChooser=new JFileChooser(".");
	    myFileChooser.addChoosableFileFilter(new JAVAFileFilter("bmp"));
		myFileChooser.addChoosableFileFilter(new JAVAFileFilter("png"));
		myFileChooser.addChoosableFileFilter(new JAVAFileFilter("gif"));
		myFileChooser.addChoosableFileFilter(new JAVAFileFilter("jpg"));

		int select = myFileChooser.showOpenDialog(this);
		if(select==JFileChooser.APPROVE_OPTION)
			{
				File file=myFileChooser.getSelectedFile();
				// On cancel or a non-file, the old image component stays; a load error is printed
				// and the old one is kept too, and the caller re-cuts whichever is current.
				if(file==null || !file.isFile())
				    return;
				else
				{
					try{
                    mSplitImageComponent = new SplitImageComponent(file.toString());
					}
					catch (Exception e) {
					System.out.println("Error: " + e);
					}

				}

			}
		repaint();

	}

	public void actionPerformed(ActionEvent se)
	{
		// Only a radio item that is now selected applies: it sets the grid, re-cuts the picture in
		// solved order and enters state 1.
		for(int i=0;i<16;++i)
			if(item2[i]==se.getSource() && item2[i].isSelected())
            {
				mx=m_do[i][0];
				my=m_do[i][1];
				m_pices=mx*my;
				game_status=1;
				loadpicture();
				feedback.setVisible(false);
				command.setIcon(but_icon[1]);
			}
		if( se.getSource() == mshow)
		{
			game_status=1;
			loadpicture();
			feedback.setVisible(false);
			command.setIcon(but_icon[1]);
		}

		if( se.getSource()== mopen)
		{
			open();
			loadpicture();
		}
		// Resets the clock, re-cuts, scatters and starts the timer. The sequencer is closed and
		// reopened to restart the music, and a loop count of -1 repeats it continuously. Any
		// failure sets sequencer to null and the game goes on silently.
		if( se.getSource() == mstart)
		{
			game_status=2;
			p_time=0;
			time1.setText("time : " + p_time);
			loadpicture();
			feedback.setVisible(false);
			random_picture();
			timer.start();
			command.setIcon(but_icon[2]);
			repaint();
			try{
				sequencer.close();
				sequencer.open();

				URL url=D1013.class.getResource ("music.midi");
				Sequence s1=MidiSystem.getSequence(url);

				sequencer.setSequence(s1);
				sequencer.setLoopCount(-1);

				sequencer.start();
			}
			catch (Exception e)
			{
				sequencer=null;
			}
		}
		// Stopping leaves tiles where they are and shows "Stop!".
		if( se.getSource() == mstop)
		{
			game_status=0;
			timer.stop();
			feedback.setText("Stop!");
			feedback.setVisible(true);
			command.setIcon(but_icon[0]);
			if(sequencer!=null && sequencer.isOpen())
			{
				sequencer.stop();
				sequencer.close();
			}
		}
		if(game_status==2)
			if( se.getSource() == timer) //按秒计算游戏时间
			{
				p_time++;
				time1.setText("time : " + p_time);
			}
	}

    public void mouseMoved(MouseEvent me)
	{
    }

	// 大概意思是选中一个对象之后，拖住后的位置
	public void mouseDragged(MouseEvent me)
	{
	    // Event coordinates are relative to the dragged label, so shifting it by (nx-px, ny-py)
	    // keeps the grab point under the cursor; a press at (10,10) followed by a drag event at
	    // (15,12) moves the label by (+5,+2).
	    int nx = me.getX();
	    int ny = me.getY();

	    for(int i=0; i<m_pices; i++)
	    	if( me.getSource() == piclabel[i])
	    	{
		    	int xx = piclabel[i].getLocation().x;
		    	int yy = piclabel[i].getLocation().y;
		    	piclabel[i].setLocation(xx+nx-px,yy+ny-py);
		    }
		if(me.getSource()==lb)
	    {
		    int lbx = lb.getLocation().x;
		    int lby = lb.getLocation().y;
		    lb.setLocation(lbx+nx-px,lby+ny-py);
		}
	}

	//按下鼠标的x,y值px，py
	public void mousePressed(MouseEvent me)
	{
	    px = me.getX();
	    py = me.getY();
	}

	// 释放鼠标事件，在这里可以判断是否完成拼图
	public void mouseReleased(MouseEvent me)
	{
	    for(int i=0; i<m_pices; i++)
	    	if( me.getSource() == piclabel[i])
	    	{
		    	int xx = piclabel[i].getLocation().x;//得到拖动到后地坐标
		    	int yy = piclabel[i].getLocation().y;

				//该块的正确位置
		    	int calx = 30 + (i%mx)*tw;
		    	int caly = 90 + (i/mx)*th;

				   //吸附功能，距正确位置8像素以内即吸附到位
				   if (xx > calx-8 && yy > caly-8 && xx < calx+8 && yy <caly+8)
				{
					piclabel[i].setLocation(calx,caly);
					repaint();
					statuslist[i]=1;
					// 游戲結束，停止時間記錄
					if(game_status==2 && check_finished())
					{
						game_status=0;
						timer.stop();
						feedback.setText("Successful!");
						feedback.setVisible(true);
						command.setIcon(but_icon[0]);
						if(sequencer!=null && sequencer.isOpen())
						{
							sequencer.stop();
							sequencer.close();
						}
					}
				}
				else
					statuslist[i]=0;
			}
	}

	// 其他的均为空函数
	public void mouseEntered(MouseEvent e) { }
	public void mouseExited(MouseEvent e) { }
	public void mouseClicked(MouseEvent e) { }
	/**
	 * Closing the window exits the whole program.
	 */
	class WindowHandler extends WindowAdapter
	{
		public void windowClosing(WindowEvent e)
		{
			System.out.println("Exit the program\n");
			System.exit(0);
		}
	}

	/**
	 * Paints a pink background, a cyan board and red grid lines (my+1 horizontal, mx+1 vertical)
	 * from the outer class's tw, th, mx and my, so it reflects the latest loadpicture.
	 */
	class ImgJPanel extends JPanel
	{
		private Image image1;

		public ImgJPanel(Image image1)
		{
			this.image1=image1;
		}

		public void paintComponent(Graphics g)
		{
			g.setColor(Color.pink);
			g.fillRect( 0, 0, 650, 650);
			g.setColor(Color.cyan);
			g.fillRect(30,90,tw*mx,th*my);
			g.setColor(Color.red);
			for(int i=0;i<=my;i++)
				g.drawLine(30,90+th*i,30+tw*mx,90+th*i);
			for(int i=0;i<=mx;i++)
				g.drawLine(30+tw*i,90,30+tw*i,90+th*my);

		}
	}

	class JAVAFileFilter extends FileFilter
	{
		String ext;

		public JAVAFileFilter(String extn)
		{
			ext=extn;
		}

		//Accept all directories and files with this filter's extension

		public boolean accept(File f)
		{
			// Directories are accepted so the user can browse. A file matches only when its text
			// after the last dot equals ext, ignoring case, and the dot is neither first nor last:
			// "a.JPG" passes for "jpg", ".jpg" does not.
			if(f.isDirectory())
				return true;

			String n=f.getName();
			int i=n.lastIndexOf('.');
			if (i>0 && i<n.length()-1 && n.substring(i+1).toLowerCase().equals(ext))
				return true;
			return false;
		}

		//The description of this filter

		public String getDescription()
		{
			// Gives a label for the four extensions used in open; any other extension gets an
			// empty string.
			if(ext.equals("jpg"))
				return "圖檔類別 (*.jpg)";
			else if(ext.equals("bmp"))
				return "圖檔類別 (*.bmp)";
			else if(ext.equals("gif"))
				return "圖檔類別 (*.gif)";
			else if(ext.equals("png"))
				return "圖檔類別 (*.png)";
			else
				return "";
		}

	}
}
