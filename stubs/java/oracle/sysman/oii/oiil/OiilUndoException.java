// Stand-in for the installer's OiilUndoException: an action's failure while undoing.
package oracle.sysman.oii.oiil;

public class OiilUndoException extends Exception
{
}
