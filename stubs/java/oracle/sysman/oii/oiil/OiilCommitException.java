// Stand-in for the installer's OiilCommitException: an action's failure while committing.
package oracle.sysman.oii.oiil;

public class OiilCommitException extends Exception
{
}
