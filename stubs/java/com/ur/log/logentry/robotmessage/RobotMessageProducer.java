// Stand-in for the host application's robot log: messages go to the application log.
package com.ur.log.logentry.robotmessage;

import com.ur.util.logging.Log;

public class RobotMessageProducer {

    public void generateAndNotify(String message) {
        Log.info(message);
    }
}
