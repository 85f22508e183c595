/*
 * Runs a SQL script as an installer action: install runs the sqlScript input, deinstall runs the
 * undoSqlScript input, and the save, undo and commit steps do nothing. Inputs are pulled by name
 * out of the inputs vector through retItem, and missing ones get defaults. Both working paths end
 * in the private executeSqlScript, which hands the work to ssOiDBClassux221 and turns a nonzero
 * result into an OiilActionException; deinstall rewraps that as an OiilDeinstallException.
 * Description and error texts come from the resource bundle through OiActionDBRes, with %name%
 * placeholders filled in by OiixInstantiateString.
 */
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilCommitException;
import oracle.sysman.oii.oiil.OiilDeinstallException;
import oracle.sysman.oii.oiil.OiilUndoException;
import oracle.sysman.oii.oiix.OiixInstantiateString;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class ssexecuteSQLScriptux implements OiilAction{
        /**
         * Builds the text shown for this action: %1% to %5% are replaced, in that order, by
         * execToUse, connectString, sqlScript, undoSqlScript and logFile. A missing input becomes
         * an empty string, except execToUse, which falls back to svrmgrl, so no placeholder
         * receives null.
         */
        public String getDescription(Vector inputs) {
                String descStr;

                // First we define the variables we want to have available for substitution
                // in the description text, then their values, and then we get back the
                // processed string.
                
                // For this processing the variable _must_ be of %variable% format.
                String variables[] = new String[5];
                String  values[] = new String[5];
                variables[0] = "%1%";
                variables[1] = "%2%";
                variables[2] = "%3%";
                variables[3] = "%4%";
                variables[4] = "%5%";

                // for each variable we extract the inputs passed by the caller
                // out of the inputs vector
                String execToUse_val = (String)(retItem(inputs, "execToUse"));
                if (execToUse_val == null)
                {
                    // Same default as installAction and deinstallAction, so the description names
                    // the program that would actually be run.
                    execToUse_val = "svrmgrl";
                }
                String connectString_val = (String)(retItem(inputs, "connectString"));
                if (connectString_val == null)
                {
                    connectString_val = "";
                }
                String sqlScript_val = (String)(retItem(inputs, "sqlScript"));
                if (sqlScript_val == null)
                {
                    sqlScript_val = "";
                }
                String undoSqlScript_val = (String)(retItem(inputs, "undoSqlScript"));
                if (undoSqlScript_val == null)
                {
                    undoSqlScript_val = "";
                }
                String logFile_val = (String)(retItem(inputs, "logFile"));
                if (logFile_val == null)
                {
                    logFile_val = "";
                }
                
                values[0] = execToUse_val;
                values[1] = connectString_val;
                values[2] = sqlScript_val;
                values[3] = undoSqlScript_val;
                values[4] = logFile_val;
                // Because the key ends in _desc, OiActionDBRes first tries
                // executeSQLScript_SOL_desc_runtime, then the plain key, and returns the key
                // itself if neither exists.
                descStr = OiActionDBRes.getString("executeSQLScript_SOL_desc");

                descStr = OiixInstantiateString.processString(descStr,variables,values);

                return (descStr);
        }

        /**
         * Only sqlScript is required here; the executable, connect string and log file fall back
         * to defaults.
         */
        public void installAction(Vector inputs,
                Vector outLogObjects) throws OiilActionException {

            inputs.elements();

            // we retrieve the parameters passed by action Interface
            String execToUse_val = (String)(retItem(inputs, "execToUse"));
            if (execToUse_val == null)
            {
                execToUse_val = "svrmgrl";
            }
            String connectString_val = (String)(retItem(inputs, "connectString"));
            if (connectString_val == null)
            {
                connectString_val = "";
            }
            String sqlScript_val = (String)(retItem(inputs, "sqlScript"));
            // A null or empty sqlScript stops the install before any external command is started.
            if ((sqlScript_val == null) || sqlScript_val.isEmpty())
            {
                int severity = 1;
                String exName = "NoSqlScriptException";
                String exString = OiActionDBRes.getString("NoSqlScriptException_desc");
                // If the bundle lacks NoSqlScriptException_desc, OiActionDBRes returns that key as
                // the message text.
                throw new OiilActionException(exName, exString, severity);
            }
            String undoSqlScript_val = (String)(retItem(inputs, "undoSqlScript"));
            if (undoSqlScript_val == null)
            {
                undoSqlScript_val = "";
            }
            String logFile_val = (String)(retItem(inputs, "logFile"));
            if (logFile_val == null)
            {
                logFile_val = "";
            }

            try
            {
	        executeSqlScript(execToUse_val, connectString_val,  sqlScript_val, logFile_val );
            }
            catch(OiilActionException ex)
            {
                // executeSqlScript already throws this type; a fresh exception is built with the
                // same name, text and severity, so the caller sees identical values.
                throw new OiilActionException(ex.getExceptionName(),
                        ex.getExceptionString(),
                        ex.getExceptionSeverity()
                );
            }
        }

        /**
         * Uses the same defaults as installAction but runs undoSqlScript; a missing or empty
         * undoSqlScript makes deinstall return without running anything.
         */
        public void deinstallAction(Vector inputs,
                Vector inLogObjects) throws OiilDeinstallException {
                 String execToUse_val = (String)(retItem(inputs, "execToUse"));
                if (execToUse_val == null)
                {
                    execToUse_val = "svrmgrl";
                }
                String connectString_val = (String)(retItem(inputs, "connectString"));
                if (connectString_val == null)
                {
                    connectString_val = "";
                }
                String undoSqlScript_val = (String)(retItem(inputs, "undoSqlScript"));

                if ((undoSqlScript_val == null) || undoSqlScript_val.isEmpty())
                {
                    return; // no script to undo
                }
                String logFile_val = (String)(retItem(inputs, "logFile"));
                if (logFile_val == null)
                {
                    logFile_val = "";
                }

                try
                {
                    executeSqlScript(execToUse_val, connectString_val, undoSqlScript_val,logFile_val );
                }
                catch(OiilActionException ex)
                {
                    // This method declares only OiilDeinstallException, so the failure from
                    // executeSqlScript is copied into that type field by field.
                    throw new OiilDeinstallException (ex.getExceptionName(),
                            ex.getExceptionString(),
                            ex.getExceptionSeverity()
                    );
                }
        }

        /**
         * The save, undo and commit steps of the action lifecycle perform no work for this action.
         */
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

        /**
         * Looks up an input by name: OiixVectorOps.vectIndexOf gives its position or -1, and a
         * found entry is an OiilActionInputElement whose wrapped object is returned. Absent inputs
         * yield null, which every caller in this class replaces by a default or rejects; callers
         * cast the result to String, so a non-String value raises ClassCastException.
         */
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
         * Delegates to ssOiDBClassux221.executeSqlScript, which pipes the lines "@ <sqlScript>"
         * and "exit" into the command execToUse + " " + connectString, appending its output to
         * logFile when logFile is not empty. For example, svrmgrl with an empty connect string
         * gives the command "svrmgrl " with a trailing space.
         */
        private void executeSqlScript(String execToUse, String connectString, String sqlScript,
            String logFile) throws OiilActionException
        {
            ssOiDBClassux221 sysClass = new ssOiDBClassux221();
            int result = sysClass.executeSqlScript(execToUse, connectString, sqlScript, logFile);
            // Any nonzero result counts as failure, including the -1 that ssOiDBClassux221 returns
            // when the native call throws or the log file cannot be opened.
            if (result != 0)
            {
                String variables[] = new String[1];
                String  values[] = new String[1];
                variables[0] = "%scriptName%";
                values[0] = sqlScript;
                int severity = 1;
                String exName = "ExecuteSqlScriptException";
                String errString = OiActionDBRes.getString("ExecuteSqlScriptException_desc");
                // The script path replaces %scriptName%, so for sqlScript /tmp/a.sql the message
                // names /tmp/a.sql.
                String exString = OiixInstantiateString.processString(errString,variables,values);
                throw new OiilActionException(exName, exString, severity);
            }
        }

}
