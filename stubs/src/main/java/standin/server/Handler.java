// Part of the stand-in of the ENOVIA server (the host can't be had here): a server command. The server runs the
// command of name N with the class standin.server.cmd.N.
package standin.server;

public interface Handler {

	/** Runs the command on the store; false, with the call's messages saying why, when it fails. */
	boolean run(Call call);
}
