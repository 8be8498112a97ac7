/*
 * Shows the bundled licenses page: once the views are bound, it sets the action bar title and
 * loads an HTML file from the app's assets into the web view.
 */
package fenbenor.memoryjar;

import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_license)
public class LicensesActivity extends AppCompatActivity {

    @ViewById
    WebView licensesWebView;

    @AfterViews
    protected void loadHtml() {

        //set title
        getSupportActionBar().setTitle("Licenses");
        //load licenses file
        licensesWebView.loadUrl("file:///android_asset/licenses.html");
    }

}
