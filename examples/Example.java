/*
 * Runs one client round trip: ImageUtils.fileToRaw decodes the file named by the first argument
 * into a RawBuffer, whose pixels, width, height and bytes per pixel feed rawToJpeg. The JPEG bytes
 * then go through a ServerManager session to the images path on the port given as the second
 * argument. GetInstance opens the session with the third and fourth arguments, and DeleteToken
 * ends it only after the whole reply has been read.
 */
import com.elridor.LFISFaceMatching.utils.ServerManager;
import com.elridor.imgprocess.ImageUtils;
import com.elridor.imgprocess.RawBuffer;

import java.io.InputStream;
import java.net.HttpURLConnection;

import org.apache.commons.io.IOUtils;

/**
 * Decodes an image, encodes it again as a half-size JPEG and posts that to an LFIS server on this
 * machine. Arguments: IMAGE_FILE PORT USER PASSWORD.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        RawBuffer raw = ImageUtils.fileToRaw(args[0]);
        System.out.println("decoded " + raw.getWidth() + "x" + raw.getHeight() + ", "
                + raw.getClrInBytes() + " bytes a pixel");
        // The last argument scales each side, so a 40x20 image is encoded as 20x10.
        byte[] jpeg = ImageUtils.rawToJpeg(raw.getBuffer(), raw.getWidth(), raw.getHeight(), raw.getClrInBytes(), 0.5f);
        System.out.println("encoded a half-size JPEG of " + jpeg.length + " bytes");

        int port = Integer.parseInt(args[1]);
        ServerManager server = ServerManager.GetInstance(false, "localhost", port, args[2], args[3], "example");
        HttpURLConnection connection = server.PostStreamRequest("http://localhost:" + port + "/facesrv/images", jpeg);
        try (InputStream reply = connection.getInputStream()) {
            System.out.println("the server sent back " + IOUtils.toByteArray(reply).length + " bytes");
        }
        server.DeleteToken();
    }
}
