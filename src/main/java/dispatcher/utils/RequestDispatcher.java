/*
 * Runs as a program that creates a MessageManager and makes one sendMessage call with fixed
 * arguments.
 */
package dispatcher.utils;

import dispatcher.application.MessageManager;

public class RequestDispatcher {
  
  public static void main(String[] args) throws Exception {
    
    MessageManager msg = new MessageManager();
    
    msg.sendMessage("Nye!", "getstats", false, "localhost", 9001);
  }
  
}
