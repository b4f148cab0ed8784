// Stand-in for nodes FilePicker (dk.nodes.filepicker), written for this project;
// it has only the members the app calls.
package dk.nodes.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Asks the system for an image (ACTION_GET_CONTENT) and hands the picked Uri back as its result. */
public class FilePickerActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                setResult(RESULT_OK, data);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }
}
