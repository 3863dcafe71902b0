/*
 * Hands batches of records from one producer thread to one consumer thread through a single slot,
 * guarded by wait and notify on this object. putRecs blocks while the slot is full and getRecs
 * blocks while it is empty, with done marking a full slot. The message flag starts true and is
 * cleared by setMessage to tell both sides to stop. The consumer gathers its results in
 * returnVect.
 */
package com.sun.admin.cis.service.logging;

import java.util.Vector;

public class Buffer {
      private Vector shared_vect = new Vector();
      private Vector returnVect = new Vector();
      /**
       * True while shared_vect holds a batch not yet taken; setDone can force it either way and
       * wakes a waiter.
       */
      private boolean done = false;
      private boolean message;
      private boolean isShareEmpty = true;
      private AdminLogException readExcept;
      
      public Buffer(){
            message = true;
      }
      
      public synchronized void putRecs(Vector vect){
            
            while(done){
                  try{
                  wait();
                  }catch(InterruptedException e){}
            }

            // A null batch is stored as is and marks the end of data; getRecs then returns null.
            shared_vect = vect;
            
            if (shared_vect == null)
                  setIsEmpty(true);
            else
                  setIsEmpty(false);

            done = true;
            notify();
      }
      
      public synchronized Vector getRecs(){
            Vector newvect;
            while(!done){
                  try{
                  wait();
                  }catch(InterruptedException e){}
            }
            
            if (shared_vect == null) {
			setIsEmpty(true);      		
			done = false;
                  notify();
                  return null;
            }else{
                        // Returns a shallow copy, so the consumer's later trimming of the vector
                        // does not touch the stored batch.
                        newvect = (Vector)shared_vect.clone();
                        setIsEmpty(true);
                        done = false;
                        notify();
                        return newvect;
            }
      }
	 public int retSize(){
               return returnVect.size();
        }
        
        public void addToVect(Vector inVect){
                for(int j = 0; j < inVect.size(); j++){
                        returnVect.addElement(inVect.elementAt(j));
                }
        }
        
        public synchronized void setMessage(){
                message = false;
        }

        public synchronized void setDone(boolean bol){
		done = bol;
		notify();
        }
       
        public synchronized boolean getMessage(){
                return message;
        }

        public void setException(AdminLogException ex){
                readExcept = ex;
        }
       
        public AdminLogException getException(){
              return readExcept;
        }
       
	public Vector getVect(){
		return returnVect;
	}

       	public synchronized void setIsEmpty(boolean bool){
       		isShareEmpty = bool;
       	}
       
       	public synchronized boolean isEmpty(){
       		return isShareEmpty;
       	}
}
