/*
 * Shuts the database down as an installer action: installAction runs the shutdown and reports
 * failure as ShutdownDBException, while deinstall and the save, undo and commit steps do nothing.
 * The work goes through ssOiDBClassux221.shutdownDatabase, which feeds the lines "shutdown" and
 * "exit" to svrmgrl on its standard input and returns that call's result, or -1 if the native call
 * throws. No input values are used, and the description is a fixed bundle text.
 */
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilCommitException;
import oracle.sysman.oii.oiil.OiilDeinstallException;
import oracle.sysman.oii.oiil.OiilUndoException;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class ssshutdownDBux implements OiilAction{
        public String getDescription(Vector inputs) {
                // the description has no variables to substitute
                return OiActionDBRes.getString("shutdownDB_SOL_desc");
        }

        public void installAction(Vector inputs,
                Vector outLogObjects) throws OiilActionException {
				
                inputs.elements();
		
                // Only zero counts as success; any other value, including -1, throws with severity
                // 1 and the text found for ShutdownDBException_desc.
                if(shutdownDB() != 0)
		{
		
                    int severity = 1;
                    String exString = OiActionDBRes.getString("ShutdownDBException_desc");
                    String exName = "ShutdownDBException";
                    throw new OiilActionException(exName, exString, severity);
		}
		
        }


        /**
         * Deinstalling does not restart the database; this method and the remaining lifecycle
         * methods are empty.
         */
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
         * A new ssOiDBClassux221 is made per call; it has no fields, so nothing carries over
         * between calls.
         */
        private int shutdownDB()
        {
		ssOiDBClassux221 sysClass = new ssOiDBClassux221();
		return sysClass.shutdownDatabase();
	}
}
