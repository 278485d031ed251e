package app.filebrowser;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Custom on click listener for buttons created while the creation of a file/directory.
 *
 */
class CreateFileListener implements View.OnClickListener {
    private final Dialog dialog;
    private final int mode;
    private final FileBrowserFragment owner;

    /**
     * @param dialog     Dialog on which this button was created.
     * @param mode       Current dialog mode: 0 and 2 write a text file, 1 creates a folder.
     * @param browser Browser fragment.
     */
    CreateFileListener(FileBrowserFragment browser, Dialog dialog, int mode) {
        this.owner = browser;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {

        EditText editText = dialog.findViewById(R.id.file_name_edittext_id);

        String name = editText.getText().toString();

        // An empty name keeps the dialog open and only shows a toast.
        if (name.length() > 0) {
            if (mode == 0 || mode == 2) {
                // Modes 0 and 2 write directly to the chosen name, replacing an existing file of
                // that name.
                final File file = new File(owner.currentPath + "/" + name);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    EditText editText1 = dialog.findViewById(R.id.textfile_content_id);
                    // getBytes uses the platform default charset.
                    out.write(editText1.getText().toString().getBytes());
                    out.flush();
                    Toast.makeText(owner.context, "File created", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // The dialog stays open with its text, so nothing typed is lost.
                    e.printStackTrace();
                    Toast.makeText(owner.context, "File not saved", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (mode == 1) {
                // Folders go through uniqueFile, unlike text files, so an existing name is not
                // reused.
                File newFolder = FileBrowserFragment.uniqueFile(owner.currentPath, name, "");
                if (!newFolder.mkdir()) {
                    Toast.makeText(owner.context, "Folder not created", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Reload the current directory before refreshing the adapter so the new entry is
            // listed.
            owner.loadDirectory(new File(owner.currentPath), false);
            owner.adapter.notifyDataSetChanged();

            dialog.dismiss();
        } else {
            Toast.makeText(owner.context, "Enter file name", Toast.LENGTH_SHORT).show();
        }

    }
}
