/*
 * Replaces Data Factory expression references to linkedService(), dataset() or pipeline() values
 * with entries from a parameter map. When the string holds a reference written without braces, the
 * name after its first dot is looked up and its value replaces the entire string. Otherwise every
 * @{...} reference is found first and each one is replaced in place by its value. Names without a
 * value are kept as written and logged as warnings, and any change is logged as a success.
 */
package almero.connector.azure.datafactory.client.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;

import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.util.StringUtil;

public class ParameterResolver {

    private static final Pattern WITH_BRACKET_PATTERN = Pattern.compile("(@\\{)(linkedService|dataset|pipeline)(\\(\\).)\\S*?(})");
    private static final Pattern WITHOUT_BRACKET_PATTERN = Pattern.compile("@(linkedService|dataset|pipeline)(\\(\\).)\\S*");
    private static final SimpleLogger log = SimpleLogger.of(ParameterResolver.class);

    @Nullable
    public static String resolveParameter(TracingContext ctx, @Nullable String parameter, @Nullable Map<String, String> parameterMap) {
        String sourceParameter = parameter;
        // A null or empty parameter, or a null or empty map, returns the input unchanged.
        if (StringUtil.isEmpty(parameter) || parameterMap == null || parameterMap.isEmpty()) {
            return parameter;
        }

        if (WITHOUT_BRACKET_PATTERN.matcher(parameter).find()) {
            // The name is everything after the first "." in the whole string:
            // "@dataset().tableName" gives "tableName"; if that name is absent from the map, the
            // string is kept.
            String parameterName = parameter.substring(parameter.indexOf(".") + 1);
            if (parameterMap.containsKey(parameterName)) {
                parameter = parameterMap.get(parameterName);
            }
        } else {
            Matcher m = WITH_BRACKET_PATTERN.matcher(parameter);
            List<String> foundParams = new ArrayList<>();

            // All matches are collected before any replacement, so the matcher never runs over a
            // string that is being rewritten; each match stops at the first "}".
            while (m.find()) {
                foundParams.add(m.group());
            }

            for (String fullName : foundParams) {
                String[] splitName = fullName.split("\\.");
                // The name is the last dot-separated segment minus its closing brace:
                // "@{pipeline().parameters.db}" splits into "@{pipeline()", "parameters" and
                // "db}", giving "db".
                String parameterName = splitName[splitName.length - 1].substring(0, splitName[splitName.length - 1].length() - 1);
                String datasetParam = parameterMap.get(parameterName);
                if (datasetParam != null) {
                    log.entry("azure_datafactory_parameter_resolver_in_progress")
                            .context(ctx)
                            .with("from", fullName)
                            .with("to", datasetParam)
                            .debug();
                    // String.replace rewrites every occurrence of this exact reference text.
                    parameter = parameter.replace(fullName, datasetParam);
                } else {
                    log.entry("azure_datafactory_parameter_resolver_cannot_replace")
                            .context(ctx)
                            .with("parameter", fullName)
                            .with("parameters", parameterMap)
                            .warn();
                }
            }
        }
        // sourceParameter cannot be null here, because empty input already returned above.
        if (!sourceParameter.equals(parameter)) {
            log.entry("azure_datafactory_parameter_resolver_success")
                    .context(ctx)
                    .with("source", sourceParameter)
                    .with("result", parameter)
                    .info();
        }

        return parameter;
    }
}
