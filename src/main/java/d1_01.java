/*
 * A Swing applet runs a sliding-tile picture game: sixteen labels each show one piece of a
 * picture, and the home cells form a 4x4 grid of 110x70 pixels. A single button moves game_status
 * through three states: idle (0), picture loaded into the grid (1) and timed play (2). Entering
 * play scatters the tiles and starts a one-second Timer. Both the Timer and the button report to
 * the same actionPerformed. The player drags tiles with the mouse, and a tile snaps home when it
 * is released near its cell. The game ends when all sixteen tiles are home, or when the button is
 * pressed again.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

public class d1_01 extends JApplet implements ActionListener, MouseMotionListener, MouseListener {
	private Image image1;
	private JButton command;	
	private JLabel time1=new JLabel("time : 0");
    	private JLabel feedback=new JLabel("Successful!",JLabel.CENTER);
    	/**
    	 * Each suffix is joined in init with one of three set prefixes to build piclist.
    	 */
    	private String picname[] ={"01","02","03","04",
                           		   "05","06","07","08",
                           		   "09","10","11","12",
                           		   "13","14","15","16"};
    	/**
    	 * Indexed as piclist[set][tile], and picno chooses the set that loadpicture uses next.
    	 */
    	private String piclist[][]=new String[3][16];
	private ImageIcon img[] =new ImageIcon[16];
	private JLabel piclabel[]=new JLabel[16];
	private int picno;
	private ImageIcon but_icon[] =new ImageIcon[3];
	private String but_picname[]={"pic/image.jpg" , "pic/start.jpg" ,"pic/stop.jpg"};
	private Timer timer;
	/**
	 * The press point in the pressed label's own coordinates, which mouseDragged uses as the drag
	 * origin.
	 */
	private int px,py;
	/**
	 * Holds 1 when tile i sits in its home cell and 0 otherwise; check_finished needs every entry
	 * to be 1.
	 */
	private int statuslist [] =new int[16];
	private int p_time;
	private int game_status;
    public void init()
    {
	for(int i=0;i<16;i++){piclist[0][i]="pic/風景1-"+picname[i]+".jpg";
                              piclist[1][i]="pic/風景2-"+picname[i]+".jpg";
                              piclist[2][i]="pic/風景3-"+picname[i]+".jpg";}
	Container con=this.getContentPane();
    	// A null layout means each component is placed only by its own setSize and setLocation
    	// calls.
    	con.setLayout(null);
    	con.setSize(500,400);
    	
    	try
    	{   
	   image1= this.getImage(new URL(this.getCodeBase(),"pic/background.jpg"));             
    	}
    	catch(MalformedURLException e)
   	{
		System.out.println("下載圖形檔發生錯誤 URL:"+e+"\n");
		// An early return here leaves the panel unbuilt and the timer null.
		return ;
   	}	
	ImgJPanel imgp = new ImgJPanel(image1);     
	imgp.setLayout(null);  
	imgp.setSize(500,400);
	
     	try
   	{    	
	   	for(int i=0;i< 3;i++)but_icon[i]=new ImageIcon(new URL(this.getCodeBase(), but_picname[i]));            	
   	}
    	catch(MalformedURLException e)
   	{
		System.out.println("下載圖形檔發生錯誤 URL:"+e+"\n");
		return ;
   	} 
	command=new JButton(but_icon[0]);
        command.setSize(97,33);
	command.setLocation(380,20);
	command.addActionListener(this); 
	imgp.add(command);

	feedback.setBounds(150,202,200,60);
        feedback.setForeground(Color.blue);
        feedback.setVisible(false);
        feedback.setFont(new Font("Arial",Font.PLAIN,36));
        imgp.add(feedback);

        for (int i=0;i< 16;i++)
	{
		piclabel[i]=new JLabel();
		piclabel[i].setSize(110,70);
		// Tile i's home cell is column i%4 and row i/4; for example i=6 gives x=30+110*2=250 and
		// y=90+70*1=160. mouseReleased uses the same formula.
		int x=i%4;
		int y=i/4;
		piclabel[i].setLocation(30+110*x,90+70*y);
		piclabel[i].addMouseMotionListener(this);
		piclabel[i].addMouseListener(this);
		imgp.add(piclabel[i]);		
	}	

	picno=0;
	time1.setSize(80,24);
	time1.setForeground(Color.red);
	time1.setLocation(280,45);
	imgp.add(time1);

	con.add(imgp);
	// Each tick calls actionPerformed on this applet; the timer only starts when play begins.
	timer= new Timer(1000,this);
     }	

    public void start()
    {
	  game_status=0;
    }

    public void loadpicture()
    {
	try
       {
	    for (int i=0;i< 16;i++)
	    {	img[i]=new ImageIcon(new URL(this.getCodeBase(),piclist[picno][i])); 
		piclabel[i].setIcon(img[i]);
	    }	
            // Moves to the next set and wraps after 2, so successive loads show sets 0, 1, 2, 0
            // and so on.
            picno++;
	    if(picno>2)picno=0;          
       }
       catch(MalformedURLException e)
      {
		System.out.println("下載圖形檔發生錯誤 URL:"+e+"\n");
		return ;
      }	
    }

    public void random_picture()
    {
	for (int i=0;i< 16;i++)
	{ 	piclabel[i].setLocation(30+(int)(Math.random()*330),90+(int)(Math.random()*210)); 
		statuslist[i]=0;
	}
    }
 
    public boolean check_finished()
    {
	boolean is_finished= true;
	
        for(int i=0;i< 16;i++)
        if(statuslist[i]==0){is_finished=false;break;}
	return is_finished;
    }

    public void actionPerformed(ActionEvent event)
    {
	// The switch handles only button clicks; timer ticks skip it and reach the tick check below.
	if(event.getSource()== command)
      	switch(game_status)
      	{
      		case 0: game_status=1;
			loadpicture();
			feedback.setVisible(false);
			command.setIcon(but_icon[1]);
                        break;   
		case 1: game_status=2;
			p_time=0;
			time1.setText("time : "+p_time);
			feedback.setVisible(false);
			random_picture();	
			timer.start();
			command.setIcon(but_icon[2]);
                        break;
 		// Pressing the button during play stops the timer and returns to idle, keeping the elapsed
 		// count shown.
 		case 2: game_status=0;
                 	timer.stop();
			feedback.setText("Stop!");
			feedback.setVisible(true);
			command.setIcon(but_icon[0]);
                 	break;
        }  
	// Ticks count only during play, so any tick that arrives after the state has left 2 is
	// ignored.
	if((game_status==2)&&(event.getSource()==timer))
	{	p_time++;
		time1.setText("time : "+p_time);
	}

    }    

    public void mouseMoved(MouseEvent e) {}

    public void mouseDragged(MouseEvent e)
    {
	// The coordinates are relative to the label being dragged, so the move is the pointer's offset
	// from the grab point px,py.
	int new_x=e.getX();
        int new_y=e.getY(); 
	int x,y;	

	for (int i=0;i< 16;i++)
	{
	  if(e.getSource()==piclabel[i])
	  {
               x= piclabel[i].getLocation().x;
               y= piclabel[i].getLocation().y;
          	piclabel[i].setLocation(x+(new_x-px) ,y+(new_y-py));
          }
    	}
     }	

    public void mousePressed(MouseEvent e)
    {
       // Stores the grab point so that dragging keeps it under the pointer.
       px=e.getX();
       py=e.getY();  
    }

    public void mouseReleased(MouseEvent e)
    {	
	int x,y;
	for (int i=0;i< 16;i++)
	{
	  if(e.getSource()==piclabel[i])
	  {
			x= piclabel[i].getLocation().x;
                        y= piclabel[i].getLocation().y;
			int new_x=30+(i%4)*110;  //把x及y恢復正確圖形的位置, 以利方便判斷
			int new_y=90+(i/4)*70;
			int l_xedge=new_x-8; //把判斷範圍設在距離正確圖形8個pixel的移動
			int u_xedge=new_x+8;
			int l_yedge=new_y-8;
			int u_yedge=new_y+8;
                       	// The bounds are strict, so each axis must be within 7 pixels of home; a
                       	// home x of 250 accepts 243..257.
                       	if((x>l_xedge)&&(y>l_yedge)&&(x<u_xedge)&&(y<u_yedge))
			{piclabel[i].setLocation(new_x,new_y);statuslist[i]=1;
                         // A full board ends the game only during play; outside play, tiles can
                         // snap home without a result.
                         if(game_status==2&&check_finished()){game_status=0;timer.stop();feedback.setText("Successful!");feedback.setVisible(true);
			 command.setIcon(but_icon[0]);}}
			else statuslist[i]=0;
	  }
	}		
    }

    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mouseClicked(MouseEvent e) {}

    // 背景圖形JPanel    
    class ImgJPanel extends JPanel                                                    
    {                                                                            
        private Image image1;                                                    
                                                                            
        public ImgJPanel(Image image)                                                 
        {                                                                        
            this.image1=image;                                                           
        }                                                                        
        public void paintComponent(Graphics g)                                    
        {                                                                        
            // Draws the background at its natural size from the top-left corner, with the panel as
            // observer so it repaints while the image loads.
            g.drawImage(image1,0,0,this);                                            
        }                                                                        
    } 
}
