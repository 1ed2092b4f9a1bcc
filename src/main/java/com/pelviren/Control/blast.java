/*
 * Plays a short explosion on a 3x3 grid of tiles spaced 40 by 24 pixels around (x, y). Each paint
 * call draws two image layers for the current frame. Each run call advances the frame and, from
 * the fourth step on, tells the linked sprite to react.
 */
package com.pelviren.Control;

import javax.microedition.lcdui.Graphics;

public class blast {
      public int x,y;
        /**
         * Frame counter; paint draws frames 0 to 4 and draws nothing once it passes 4.
         */
        public int bl_i=0;
         Sprite block;
        public blast (int x,int y,Sprite block){
            this.x=x;
            this.y=y;
            this.bl_i=0;
            this.block =block;
        }
        /**
         * Anchor 3 is HCENTER|VCENTER, so each tile is centred on its grid point, shifted by the
         * offset mx, my.
         */
        public void paint(Graphics g,int mx,int my){
            if (bl_i<=4){
                g.drawImage(MainCanvas.image123[12][bl_i], x-40+mx, y-24+my, 3);
                g.drawImage(MainCanvas.image123[12][bl_i], x+mx, y-24+my, 3);
                g.drawImage(MainCanvas.image123[12][bl_i], x+40+mx, y-24+my, 3);
                g.drawImage(MainCanvas.image123[12][bl_i], x-40+mx, y+my, 3);
                g.drawImage(MainCanvas.image123[12][bl_i], x+mx, y+my, 3);
                g.drawImage(MainCanvas.image123[12][bl_i], x+40+mx, y+my, 3);
                g.drawImage(MainCanvas.image123[12][bl_i], x-40+mx, y+24+my, 3);
                g.drawImage(MainCanvas.image123[12][bl_i], x+mx, y+24+my, 3);
                g.drawImage(MainCanvas.image123[12][bl_i], x+40+mx, y+24+my, 3);
                
                // Second layer drawn over the first, using the frame five places further along in
                // the same image row.
                g.drawImage(MainCanvas.image123[12][bl_i+5], x-40+mx, y-24+my, 3);
                g.drawImage(MainCanvas.image123[12][bl_i+5], x+mx, y-24+my, 3);
                g.drawImage(MainCanvas.image123[12][bl_i+5], x+40+mx, y-24+my, 3);
                g.drawImage(MainCanvas.image123[12][bl_i+5],x-40+mx, y+my, 3);
                g.drawImage(MainCanvas.image123[12][bl_i+5], x+mx, y+my, 3);
                g.drawImage(MainCanvas.image123[12][bl_i+5],x+40+mx, y+my, 3);
                g.drawImage(MainCanvas.image123[12][bl_i+5], x-40+mx, y+24+my, 3);
                g.drawImage(MainCanvas.image123[12][bl_i+5],x+mx, y+24+my, 3);
                g.drawImage(MainCanvas.image123[12][bl_i+5], x+40+mx, y+24+my, 3);
            }
        }
        public void run(){
            bl_i++;
            // Once bl_i is above 3, every further call runs bomb_Logic again. A block whose type
            // is not 0 is flagged with die = 1.
            if (bl_i>3){
                if(block!=null){
                    block.bomb_Logic();
                    if (block.type!=0){
                        block.die=1;
                    }
                }
            }
            
        }
}
