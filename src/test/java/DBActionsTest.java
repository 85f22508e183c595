/*
 * Runs the database startup, shutdown and SQL-script actions the way an installer would: each
 * action is built from its class name and called through getDescription, installAction or
 * deinstallAction with name=value inputs. The instance's up or down state lives in one file named
 * by SVRMGRL_STATE. Every test that needs a state writes it with setState first and checks it with
 * state() afterwards. Scripts and logs go into a fresh temporary directory for each test. The last
 * test checks how OiActionDBRes looks up its texts in the libRes bundle.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilDeinstallException;
import oracle.sysman.oii.oiix.OiixEnvironmentOps;

/**
 * Runs the actions as the installer does, by class name, against stubs/bin/svrmgrl, which the
 * Surefire configuration puts on PATH with its state file, SVRMGRL_STATE, under target/.
 */
class DBActionsTest
{
    /**
     * Read when the class loads; if SVRMGRL_STATE is unset, getenv gives null, Paths.get throws
     * NullPointerException and no test in the class runs.
     */
    static final Path STATE = Paths.get(System.getenv("SVRMGRL_STATE"));

    /**
     * JUnit makes a new directory for each test and deletes it afterwards, so logs left by one
     * test never reach another.
     */
    @TempDir
    Path dir;

    static OiilAction action(String className) throws Exception
    {
        // Needs a public no-argument constructor; a class name that cannot be found fails the test
        // with ClassNotFoundException.
        return (OiilAction)Class.forName(className).getDeclaredConstructor().newInstance();
    }

    static Vector inputs(String... nameValues)
    {
        Vector inputs = new Vector();
        for (String nameValue : nameValues)
        {
            // The limit of 2 keeps later '=' in the value ("connectString=a=b" gives "a=b") and
            // keeps an empty value ("sqlScript=" gives ""); an argument without '=' throws
            // ArrayIndexOutOfBoundsException.
            String[] parts = nameValue.split("=", 2);
            inputs.addElement(new OiilActionInputElement(parts[0], parts[1]));
        }
        return inputs;
    }

    static void setState(String state) throws Exception
    {
        // Replaces the whole file; state() trims, so the trailing newline never affects a
        // comparison.
        Files.writeString(STATE, state + "\n");
    }

    static String state() throws Exception
    {
        return Files.readString(STATE).trim();
    }

    Path sqlScript(String name, String... lines) throws Exception
    {
        // Writes each line followed by a line separator, replacing any earlier file of that name.
        return Files.write(dir.resolve(name), List.of(lines));
    }

    @Test
    void startupRunsTheToolInStartDirAndRestoresTheCurrentDir() throws Exception
    {
        setState("down");
        // a svrmgrl in startDir is found before PATH; it notes where it runs, then runs the stand-in
        Path tool = dir.resolve("svrmgrl");
        Files.writeString(tool, "#!/bin/sh\npwd -P > ran-in\nexec "
                + Paths.get("stubs/bin/svrmgrl").toAbsolutePath() + " \"$@\"\n");
        // Without the execute bit the shell could not run the script, and the stub on PATH would
        // run instead.
        tool.toFile().setExecutable(true);
        String before = OiixEnvironmentOps.getCurrentWorkingDir();
        OiilAction startup = action("ssstartupDBux");
        Vector inputs = inputs("mode=startup", "startDir=" + dir);

        assertTrue(startup.getDescription(inputs).contains("mode startup"));
        startup.installAction(inputs, new Vector());

        assertEquals("up", state());
        assertEquals(dir.toRealPath().toString(), Files.readString(dir.resolve("ran-in")).trim());
        assertEquals(before, OiixEnvironmentOps.getCurrentWorkingDir());
    }

    @Test
    void startupInAMissingStartDirFailsWithoutRunningTheTool() throws Exception
    {
        setState("down");
        // A startDir that does not exist must fail; the state staying "down" shows the tool never
        // ran.
        OiilActionException e = assertThrows(OiilActionException.class, () -> action("ssstartupDBux")
                .installAction(inputs("mode=startup", "startDir=" + dir.resolve("missing")), new Vector()));
        assertEquals("StartupDBException", e.getExceptionName());
        assertEquals("down", state());
    }

    @Test
    void shutdownTakesTheInstanceDown() throws Exception
    {
        setState("up");
        // Shutdown is given no inputs at all.
        action("ssshutdownDBux").installAction(inputs(), new Vector());
        assertEquals("down", state());
    }

    @Test
    void shutdownOfADownInstanceFails() throws Exception
    {
        setState("down");
        OiilActionException e = assertThrows(OiilActionException.class,
                () -> action("ssshutdownDBux").installAction(inputs(), new Vector()));
        assertEquals("ShutdownDBException", e.getExceptionName());
    }

    @Test
    void sqlScriptRunsAndAppendsToTheLog() throws Exception
    {
        setState("up");
        Path script = sqlScript("create.sql", "create table t (id int);", "insert into t values (1);");
        Path log = dir.resolve("sql.log");
        Vector inputs = inputs("sqlScript=" + script, "logFile=" + log);

        // Run twice so the counts below can tell appending to the log from overwriting it.
        action("ssexecuteSQLScriptux").installAction(inputs, new Vector());
        action("ssexecuteSQLScriptux").installAction(inputs, new Vector());

        String text = Files.readString(log);
        // Occurrences are counted as pieces minus one; limit -1 keeps trailing empty pieces, so
        // "AxA" split on "A" gives 3 pieces, that is 2 matches.
        assertEquals(2, text.split("create table t \\(id int\\);", -1).length - 1);
        assertEquals(2, text.split("insert into t values \\(1\\);", -1).length - 1);
    }

    @Test
    void noSqlScriptIsRejectedBeforeAnythingRuns() throws Exception
    {
        setState("up");
        Path log = dir.resolve("sql.log");
        // An empty sqlScript and an absent one must be rejected the same way.
        for (Vector inputs : new Vector[] {inputs("sqlScript=", "logFile=" + log), inputs("logFile=" + log)})
        {
            OiilActionException e = assertThrows(OiilActionException.class,
                    () -> action("ssexecuteSQLScriptux").installAction(inputs, new Vector()));
            assertEquals("NoSqlScriptException", e.getExceptionName());
        }
        // The log was never created, so the check ran before any tool.
        assertFalse(Files.exists(log));
    }

    @Test
    void failingSqlScriptIsReportedByName() throws Exception
    {
        Path script = sqlScript("create.sql", "create table t (id int);");
        // Two separate causes of failure: a script file that does not exist while the instance is
        // up, and an existing script while it is down.
        Path missing = dir.resolve("missing.sql");
        setState("up");
        assertScriptFails(missing);
        setState("down");
        assertScriptFails(script);
    }

    static void assertScriptFails(Path script)
    {
        OiilActionException e = assertThrows(OiilActionException.class,
                () -> action("ssexecuteSQLScriptux").installAction(inputs("sqlScript=" + script), new Vector()));
        assertEquals("ExecuteSqlScriptException", e.getExceptionName());
        // The exception text must name the script; it is also passed as the failure message.
        assertTrue(e.getExceptionString().contains(script.toString()), e.getExceptionString());
    }

    @Test
    void sqlScriptDescriptionHoldsTheInputsOrTheirDefaults() throws Exception
    {
        OiilAction execute = action("ssexecuteSQLScriptux");
        // Each input value must appear in the description.
        String desc = execute.getDescription(inputs("execToUse=sqltool", "connectString=sys/pw",
                "sqlScript=create.sql", "undoSqlScript=drop.sql", "logFile=sql.log"));
        for (String value : new String[] {"sqltool", "sys/pw", "create.sql", "drop.sql", "sql.log"})
        {
            assertTrue(desc.contains(value), desc);
        }
        // With no inputs the defaults are used; the default tool is svrmgrl, and no '%'
        // placeholder is left unfilled.
        desc = execute.getDescription(inputs());
        assertTrue(desc.contains("svrmgrl"), desc);
        assertFalse(desc.contains("%"), desc);
    }

    @Test
    void deinstallRunsTheUndoScript() throws Exception
    {
        setState("up");
        Path undo = sqlScript("drop.sql", "drop table t;");
        Path log = dir.resolve("sql.log");
        // Deinstall runs undoSqlScript, not sqlScript.
        action("ssexecuteSQLScriptux").deinstallAction(inputs("undoSqlScript=" + undo, "logFile=" + log), new Vector());
        assertTrue(Files.readString(log).contains("drop table t;"));
    }

    @Test
    void deinstallWithoutUndoScriptRunsNothing() throws Exception
    {
        setState("up");
        Path log = dir.resolve("sql.log");
        // Only sqlScript is given, so deinstall has nothing to run and creates no log.
        action("ssexecuteSQLScriptux").deinstallAction(inputs("sqlScript=create.sql", "logFile=" + log), new Vector());
        assertFalse(Files.exists(log));
    }

    @Test
    void failingUndoScriptGivesTheDeinstallException() throws Exception
    {
        setState("down");
        Path undo = sqlScript("drop.sql", "drop table t;");
        // The failure on deinstall must be an OiilDeinstallException, with the same name and text
        // as on install.
        OiilDeinstallException e = assertThrows(OiilDeinstallException.class, () -> action("ssexecuteSQLScriptux")
                .deinstallAction(inputs("undoSqlScript=" + undo), new Vector()));
        assertEquals("ExecuteSqlScriptException", e.getExceptionName());
        assertTrue(e.getExceptionString().contains(undo.toString()), e.getExceptionString());
    }

    @Test
    void textsPreferTheRuntimeFormAndFallBackToTheKey()
    {
        ResourceBundle rb = ResourceBundle.getBundle("libRes");
        // Lookup order as asserted: key + "_runtime" when libRes holds it, else the key itself,
        // else the key string unchanged ("missing_desc" comes back as "missing_desc").
        assertEquals(rb.getString("shutdownDB_SOL_desc_runtime"), OiActionDBRes.getString("shutdownDB_SOL_desc"));
        assertEquals(rb.getString("StartupDBException_desc"), OiActionDBRes.getString("StartupDBException_desc"));
        assertEquals("missing_desc", OiActionDBRes.getString("missing_desc"));
        assertEquals("missing", OiActionDBRes.getString("missing"));
    }
}
