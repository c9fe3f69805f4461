// Stand-in for a styled-toast library (not served): a Toast whose background is tinted with the
// colour set through Config.
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class StyledToast {
    public static class Config {
        private static Config instance;
        private static int appliedTint = 0xFF323232;
        private int tintColor = 0xFF323232;

        public static Config getInstance() {
            if (instance == null) {
                instance = new Config();
            }
            return instance;
        }

        public static void reset() {
            instance = null;
            appliedTint = 0xFF323232;
        }

        public Config setTintColor(int tintColor) {
            this.tintColor = tintColor;
            return this;
        }

        public void apply() {
            appliedTint = tintColor;
        }
    }

    public static Toast create(Context context, String message, int duration, boolean withIcon) {
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(0xFFFFFFFF);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding / 2, padding, padding / 2);
        text.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(padding * 2);
        background.setColor(Config.appliedTint);
        text.setBackground(background);
        Toast toast = new Toast(context);
        toast.setView(text);
        toast.setDuration(duration);
        return toast;
    }
}
