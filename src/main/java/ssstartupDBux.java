/*
 * Starts the database as an installer action. installAction reads the mode and startDir inputs;
 * startupDB switches the working directory to startDir, has ssOiDBClassux221.startupDatabase feed
 * the mode line followed by "exit" to svrmgrl, then switches back. The directory change must come
 * first, because startupDatabase expects its caller to be in the directory holding the database
 * tools. A nonzero result becomes a StartupDBException, while deinstall and the save, undo and
 * commit steps do nothing.
 */
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilCommitException;
import oracle.sysman.oii.oiil.OiilDeinstallException;
import oracle.sysman.oii.oiil.OiilUndoException;
import oracle.sysman.oii.oiix.OiixEnvironmentOps;
import oracle.sysman.oii.oiix.OiixInstantiateString;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class ssstartupDBux implements OiilAction {
    /**
     * The text for startupDB_SOL_desc has its %1% replaced by the mode input, or by an empty
     * string when mode is missing.
     */
    public String getDescription(Vector inputs) {
        String descStr;

        // First we define the variables we want to have available for substitution
        // in the description text, then their values, and then we get back the
        // processed string.
                
        // For this processing the variable _must_ be of %variable% format.
        String variables[] = new String[1];
        String  values[] = new String[1];
        variables[0] = "%1%";
        // for each variable we extract the inputs passed by the caller
        // out of the inputs vector
        String mode = (String)(retItem(inputs, "mode"));
        if (mode == null)
        {
            mode = "";
        }
                
        values[0] = mode;
        descStr = OiActionDBRes.getString("startupDB_SOL_desc");

        descStr = OiixInstantiateString.processString(descStr,variables,values);

        return (descStr);
    }

    public void installAction(Vector inputs,
            Vector outLogObjects) throws OiilActionException {

        inputs.elements();
		
        String mode = (String)(retItem(inputs, "mode"));
        String startDir = (String)(retItem(inputs, "startDir"));

        // An absent mode becomes an empty string, so the script sent is an empty line followed by
        // "exit"; startDir gets no default.
        if (mode == null)
        {
            mode = "";
        }
			
        // Any nonzero result, including the -1 that startupDB returns when it cannot read or
        // change the working directory, throws with severity 1.
        if(startupDB(mode, startDir) != 0)
        {
            int severity = 1;
            String exString = OiActionDBRes.getString("StartupDBException_desc");
            String exName = "StartupDBException";
            throw new OiilActionException(exName, exString, severity);			
        }		
    }


    public void deinstallAction(Vector inputs,
            Vector inLogObjects) throws OiilDeinstallException {
                
    }

    public void saveAndInstallAction(Vector inputs, Vector outLogObjects,
            Vector outBackupObjects) throws OiilActionException {
    }
    
    public void saveAndDeinstallAction(Vector inputs, Vector inLogObjects,
            Vector outLogObjects, Vector outBackupObjects) throws OiilDeinstallException {
    }

    public void undoInstallAction(Vector inputs, Vector inLogObjects, Vector inBackupObjects) throws OiilUndoException {

    }

    public void undoDeinstallAction(Vector inputs, Vector inLogObjects,
            Vector inBackupObjects, Vector outLogObjects) throws OiilUndoException {

    }
    public void commitInstallAction(Vector inputs, Vector inLogObjects,
            Vector inBackupObjects, Vector outLogObjects) throws OiilCommitException {

    }
    public void commitDeinstallAction(Vector inputs, Vector inLogObjects,
            Vector inBackupObjects) throws OiilCommitException {

    }

    Object retItem(Vector inputs, String param)
    {
        OiilActionInputElement aie;
        int pos = OiixVectorOps.vectIndexOf(inputs, param);
        if (pos == -1)
            return null;
        aie = (OiilActionInputElement)inputs.elementAt(pos);
        return aie.getObject();
    }

    /**
     * The current directory is saved first so it can be restored after startupDatabase returns.
     * When it cannot be read, or startDir cannot be entered, -1 is returned without calling
     * startupDatabase.
     */
    private int startupDB(String mode, String startDir)
    {
        int retVal;
		
        ssOiDBClassux221 sysClass = new ssOiDBClassux221();
		
        // we have to change to the start directory 
        String curWD = OiixEnvironmentOps.getCurrentWorkingDir();
        if (curWD == null)
        {
            return -1;
        }
        
        if (OiixEnvironmentOps.changeDir(startDir) != 0)
        {
            return -1;
        }	
		
        // For a mode of "startup", the script sent is "startup" then "exit"; the result is that of
        // the svrmgrl call, or -1 if the native call throws.
        retVal = sysClass.startupDatabase(mode);
		
        // restore the working dir
        OiixEnvironmentOps.changeDir(curWD);
		
        return retVal;
    }
}
