/*
 * Converts infrared pattern arrays in place to suit the running device. shouldEquationRun picks a
 * mode from the manufacturer string and API level, and string2dec applies that mode to every
 * element. Mode 0 leaves the data unchanged, mode 1 multiplies by the carrier period in whole
 * microseconds, and mode 2 multiplies by a fixed factor and rounds up.
 */
package com.melvero.remotecontrol;

import android.os.Build;

public class IRControlUtils 
{
    /**
     * Returns the same array it was given, modified in place. Example: at 38000 Hz, mode 1 gives
     * 1000000/38000 = 26 by integer division, so 10 becomes 260; mode 2 turns 10 into ceil(262.73)
     * = 263.
     */
    public static int[] string2dec(int[] irData, int frequency)
    {
    	int sendmode = shouldEquationRun();
        if(sendmode != 0)
        {
            for(int i=0;i<irData.length;i++)
            {
                if(sendmode == 1)//multiply by the carrier period
                {
                    // In mode 1 frequency must be nonzero, or the integer division throws
                    // ArithmeticException.
                    irData[i] = irData[i] * (1000000/frequency);
                }
                else if (sendmode == 2)//scale by a fixed factor
                {
                    irData[i] = (int)Math.ceil(irData[i] * 26.27272727272727);
                }
            }
        }
        return irData;
    }
    public static int shouldEquationRun()
    {
    	boolean runit=false;
    	if(Build.MANUFACTURER.equalsIgnoreCase("HTC"))
    	{
    		runit = true;
    	}
    	else if (android.os.Build.VERSION.SDK_INT >= 21)
        {
            runit = true;
        }
        else if (Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG"))
        {
            runit=false;
            if (android.os.Build.VERSION.SDK_INT >= 19)
            {
                String minorVersion=Build.VERSION.RELEASE;
                // The text after the last dot is parsed: "4.4.3" gives 3 and passes, "4.4.2" gives
                // 2 and fails. A release with no dot is parsed whole, and a non-numeric suffix
                // throws NumberFormatException.
                String minor = minorVersion.substring(minorVersion.lastIndexOf(".")+1);
                int min=Integer.parseInt(minor);
                if (min>=3)
                {
                    runit = true;
                }
                else
                {
                    runit = false;
                }
            }
        }
        else
        {
            runit = false;
        }
    	// The checks are repeated in the same order, so the second named manufacturer gets mode 2
    	// only below API 21; at 21 or above, the API check returns 1 first.
    	if(runit)
    	{
    	    if(Build.MANUFACTURER.equalsIgnoreCase("HTC"))
            {
                return 1;//multiply

            }
            else if (android.os.Build.VERSION.SDK_INT >= 21)
            {
                return 1; //multiply
            }
            else if (Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG"))
            {
                return 2; //fixed factor
            }
    	}
    	// Reached for other vendors below API 21, and for the second named manufacturer below API
    	// 19 or with a low release suffix.
    	return 0;//no conversion by default
    }
}
